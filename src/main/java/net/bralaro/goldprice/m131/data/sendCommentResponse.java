package net.bralaro.goldprice.m131.data;

/**
 * Reply to sending a comment: code 0 when the comment was accepted, otherwise msg says why not.
 */
public class sendCommentResponse {
	/**
	 * No setters; a reply without a code keeps the int default 0, which reads as accepted.
	 */
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
