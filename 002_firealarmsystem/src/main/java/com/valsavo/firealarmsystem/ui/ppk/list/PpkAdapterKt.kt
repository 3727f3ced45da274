package com.valsavo.firealarmsystem.ui.ppk.list
