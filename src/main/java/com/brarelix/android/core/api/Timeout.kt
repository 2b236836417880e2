/*
 * Pairs a duration with its unit, for example 30 with TimeUnit.SECONDS, as handed to OkHttp's
 * connectTimeout.
 */
package com.brarelix.android.core.api

import java.util.concurrent.TimeUnit

class Timeout(val time: Long, val unit: TimeUnit)
