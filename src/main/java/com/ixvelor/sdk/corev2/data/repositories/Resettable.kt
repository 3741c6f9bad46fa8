/*
 * Defines the clear() callback through which repositories drop their cached state.
 */
package com.ixvelor.sdk.corev2.data.repositories

abstract class Resettable {

    interface Listener {
        fun clear()
    }
}
