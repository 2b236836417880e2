/*
 * Wraps fragment transactions for activities and fragments. Each helper builds one transaction on
 * the activity's support fragment manager and commits it with commitAllowingStateLoss. That lets
 * it run after state is saved, at the cost of the change being lost if state is later restored.
 * The three-argument replace overloads pass a null tag on to the four-argument ones. The HIDDEN
 * deprecation level keeps all of these out of reach of Kotlin callers.
 */
package com.brarelix.android.core.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/* ------------------------------------ Fragment Activity ----------------------------------- */

@Deprecated("FragmentExtensions.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun FragmentActivity.replace(fragment: Fragment?, addToBackStack: Boolean, container: Int) {
    replace(fragment, addToBackStack, container, null)
}

@Deprecated("FragmentExtensions.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun FragmentActivity.replace(fragment: Fragment?, addToBackStack: Boolean, container: Int, tag: String?) {
    // A null fragment makes the call do nothing rather than fail.
    if (fragment == null) return

    supportFragmentManager.beginTransaction()
        .apply {
            replace(container, fragment, tag)
            // The back stack entry has a null name, so popping the back stack undoes this replace
            // in one step.
            if (addToBackStack) addToBackStack(null)
        }
        .commitAllowingStateLoss()
}

@Deprecated("FragmentExtensions.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun FragmentActivity.add(fragment: Fragment, addToBackStack: Boolean, container: Int, tag: String) {
    val previousFragment = supportFragmentManager.findFragmentByTag(tag)

    // Skips the add when a fragment with this tag is already added, so repeated calls with one tag
    // add it only once. A fragment that is found under the tag but is not added still lets the new
    // one be added.
    if (previousFragment == null || previousFragment.isAdded.not()) {
        supportFragmentManager.beginTransaction()
            .apply {
                add(container, fragment, tag)
                if (addToBackStack) addToBackStack(null)
            }
            .commitAllowingStateLoss()
    }
}

@Deprecated("FragmentExtensions.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun FragmentActivity.remove(fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .remove(fragment)
        .commitAllowingStateLoss()
}

/* -------------------------------------- Fragment --------------------------------------- */

@Deprecated("FragmentExtensions.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun Fragment.replace(fragment: Fragment?, addToBackStack: Boolean, container: Int) {
    replace(fragment, addToBackStack, container, null)
}

@Deprecated("FragmentExtensions.kt declares the one in use", level = DeprecationLevel.HIDDEN)
fun Fragment.replace(fragment: Fragment?, addToBackStack: Boolean, container: Int, tag: String?) {
    if (fragment == null) return

    // If this fragment has no activity, the safe calls skip the whole transaction without any
    // error.
    activity?.supportFragmentManager?.beginTransaction()
        ?.apply {
            replace(container, fragment, tag)
            if (addToBackStack) addToBackStack(null)
        }
        ?.commitAllowingStateLoss()
}
