/*
 * Display times that showToast maps to platform durations or early cancels.
 */
package com.syrator.operator.u.message;

public enum chToastTime {
    _500ms, _1000ms, _2000ms, _3500ms
}
