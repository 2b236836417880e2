/*
 * Fragment helpers for activities. replaceFragment swaps the container's fragment under a tag with
 * a plain commit, and popFragment pops the back stack, or finishes the activity when it is empty.
 */
package com.brarelix.svod.historyvault.activity.registration

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun AppCompatActivity.replaceFragment(@IdRes containerId: Int, fragment: Fragment, tag: String) {
    supportFragmentManager.beginTransaction().replace(containerId, fragment, tag).commit()
}

fun AppCompatActivity.popFragment() =
    if(supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
