/*
 * Collects a customer question: order id, subject, content, type and IP, each filled by a setter
 * with no checks.
 */
package com.brivetec.ec.api.request;

public final class QuestionRequest {
    String OrderID;
    String QuestionSubject;
    String QuestionContent;
    String QAType;
    String IP;

    public final void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public final void setQuestionSubject(String questionSubject) {
        QuestionSubject = questionSubject;
    }

    public final void setQuestionContent(String questionContent) {
        QuestionContent = questionContent;
    }

    /**
     * Stores the argument, named ticketType, in QAType unchanged.
     */
    public final void setQAType(String ticketType) {
        QAType = ticketType;
    }

    public final void setIP(String ip) {
        IP = ip;
    }
}
