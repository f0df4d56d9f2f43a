/*
 * Reply to a question: the string code "0" means success, and content holds the answer.
 */
package net.bralaro.goldprice.m503.data;

public class AiAnswerResponse {
    public String code;
    public String msg;
    public String timestamp;
    public String content;
}
