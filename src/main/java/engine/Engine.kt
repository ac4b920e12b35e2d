package engine

import interceptor.HttpExecutor

/** A network engine for com.vk.knet.core.Knet: it executes the requests that reach the end of the chain. */
interface Engine : HttpExecutor
