/*
 * A FlowCollector that drops every value, so collecting with it runs a flow and keeps nothing.
 */
package app.flow2

import kotlinx.coroutines.flow.FlowCollector

object NoOpCollector : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {

    }

}
