/*
 * Lists the HTTP request methods with their wire names and looks up a method by name, ignoring
 * case, through a table that is filled once when the companion object loads.
 */
package com.vk.knet.core.http

enum class HttpMethod private constructor(val value: String) {
  GET("GET"), HEAD("HEAD"), POST("POST"), PUT("PUT"), PATCH("PATCH"), DELETE(
    "DELETE"
  ),
  CONNECT("CONNECT"), OPTIONS("OPTIONS"), TRACE("TRACE");

  val isGet: Boolean get() = this == GET
  val isPost: Boolean get() = this == POST

  companion object {
    private val methodsByName = HashMap<String, HttpMethod>()

    init {
      methodsByName.apply {
        put(GET.value, GET)
        put(HEAD.value, HEAD)
        put(POST.value, POST)
        put(PUT.value, PUT)
        put(DELETE.value, DELETE)
        put(CONNECT.value, CONNECT)
        put(OPTIONS.value, OPTIONS)
        put(TRACE.value, TRACE)
        put(PATCH.value, PATCH)
      }
    }

    /**
     * The name is uppercased first, so "patch" gives PATCH, while an unknown name gives null.
     */
    fun fromName(name: String): HttpMethod? {
      return methodsByName[name.uppercase()]
    }
  }
}
