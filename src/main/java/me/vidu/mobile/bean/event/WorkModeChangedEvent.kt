/*
 * Carries no data; its type alone signals that the work mode changed.
 */
package me.vidu.mobile.bean.event

class WorkModeChangedEvent
