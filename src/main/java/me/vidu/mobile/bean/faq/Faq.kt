/*
 * Holds one FAQ entry's title, question, answer and id, all nullable.
 */
package me.vidu.mobile.bean.faq

data class Faq(
    var title: String?,
    var answer: String?,
    var question: String?,
    var faqId: String?
)
