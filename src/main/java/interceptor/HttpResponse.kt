package interceptor

import response.KnetResponse

/** A response returned by com.vk.knet.core.Knet. */
interface HttpResponse : KnetResponse
