/*
 * Wraps support fragment manager transactions for replacing, adding and removing fragments, with
 * an optional unnamed back stack entry. Every commit uses commitAllowingStateLoss, so it still
 * runs after the activity's state is saved, though the change can be lost when that state is
 * restored.
 */
package com.brarelix.android.core.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

@JvmOverloads
fun FragmentActivity.replace(fragment: Fragment?, addToBackStack: Boolean, container: Int, tag: String? = null) {
    // A null fragment makes the whole call do nothing.
    fragment ?: return
    val transaction = this.supportFragmentManager.beginTransaction()
    transaction.replace(container, fragment, tag)
    if (addToBackStack) {
        transaction.addToBackStack(null)
    }
    transaction.commitAllowingStateLoss()
}

fun FragmentActivity.add(fragment: Fragment, addToBackStack: Boolean, container: Int, tag: String) {
    val oldFragment = this.supportFragmentManager.findFragmentByTag(tag)
    // A missing tagged fragment, or one not yet added, counts as absent; an already added one
    // makes this call skip the add.
    val isAdded = oldFragment?.isAdded ?: false
    if (!isAdded) {
        val transaction = this.supportFragmentManager.beginTransaction()
        transaction.add(container, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commitAllowingStateLoss()
    }
}

fun FragmentActivity.remove(fragment: Fragment) {
    this.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
}

@JvmOverloads
fun Fragment.replace(fragment: Fragment?, addToBackStack: Boolean, container: Int, tag: String? = null) {
    fragment ?: return
    // Uses the host activity's manager; with no activity attached, every step is skipped.
    val transaction = this.activity?.supportFragmentManager?.beginTransaction()
    transaction?.replace(container, fragment, tag)
    if (addToBackStack) {
        transaction?.addToBackStack(null)
    }
    transaction?.commitAllowingStateLoss()
}
