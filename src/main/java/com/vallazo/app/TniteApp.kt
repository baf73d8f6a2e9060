package com.vallazo.app

import android.app.Application

class TniteApp : Application()
