package me.vidu.mobile.bean.tensorflow

import dranorex.DranoRexResult

/** The classifier's results, sent to the server as JSON. */
class TensorflowResult(val results: List<DranoRexResult>)
