package com.valsavo.firealarmsystem.protocol.marm
