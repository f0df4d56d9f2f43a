/*
 * One question-and-answer pair of today's history, saved as JSON; the answer is empty while
 * pending.
 */
package net.bralaro.goldprice.m503.data;

public class AskAnswerData {
    public String ask;
    public String answer;

    public AskAnswerData(String ask, String answer) {
        this.ask = ask;
        this.answer = answer;
    }
}
