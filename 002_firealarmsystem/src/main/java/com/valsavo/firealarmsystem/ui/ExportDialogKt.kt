package com.valsavo.firealarmsystem.ui
