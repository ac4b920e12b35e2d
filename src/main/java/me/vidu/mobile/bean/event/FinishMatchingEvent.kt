/*
 * Declares an empty class with no fields, so its type is its meaning.
 */
package me.vidu.mobile.bean.event

class FinishMatchingEvent
