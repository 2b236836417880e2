/*
 * Abstract base activity that only sets the roadblock layout as its content view when created;
 * subclasses build on that view.
 */
package com.brarelix.android.registration.roadblock

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import registration.kotlin.registration.R

abstract class RegistrationRoadblockActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_roadblock)
    }
}
