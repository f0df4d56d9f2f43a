/*
 * Holds one page of comments as returned by a service: a status code, message, timestamp and a
 * more flag sit beside a list of CommentItem entries, and each entry may carry one ParentObj with
 * the comment it replies to. Each type only holds data behind public getters and setters, with no
 * logic between them, so fields can be filled and read in any order. The toString overrides build
 * debug text by walking from the response into its list and then into each item's parent.
 */
package net.bralaro.goldprice.m131.data;

import java.util.List;

public class CommentResponse {
	private int code;
	private String msg;
	private String timestamp;
	/**
	 * Kept as a raw int that no code here reads or checks.
	 */
	private int more;
	/**
	 * Null until setData is called; getData returns this same list reference, so changes made
	 * through it show up in the response.
	 */
	private List<CommentItem> data;
	
	public int getCode() {
		return code;
	}
	public List<CommentItem> getData() {
		return data;
	}
	public int getMore() {
		return more;
	}
	public String getMsg() {
		return msg;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setData(List<CommentItem> data) {
		this.data = data;
	}
	public void setMore(int more) {
		this.more = more;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	/**
	 * Null fields print as the text null through string concatenation, and the data list prints
	 * through the list's own toString, which calls CommentItem.toString for each entry.
	 */
	@Override
	public String toString() {
		return "CommentResponse{" +
				"code=" + code +
				", msg='" + msg + '\'' +
				", timestamp='" + timestamp + '\'' +
				", more=" + more +
				", data=" + data +
				'}';
	}
	
	/**
	 * Every field, counts and times included, is held as a String, so any numeric or date use
	 * needs parsing by the caller.
	 */
	public static class CommentItem {
    	private String id;
    	private String parent_id;
    	private String article_id;
    	private String comment;
    	private String create_time;
    	private String attitude_number;
    	
    	private String username;
    	private String user_img;
		
		/**
		 * Defaults to false until setUpVoted is called; ParentObj has no such field.
		 */
		private boolean isUpVoted;
    	
    	//回复评论
		private ParentObj parent;
		
		public String getArticle_id() {
			return article_id;
		}
		public String getAttitude_number() {
			return attitude_number;
		}
		public String getComment() {
			return comment;
		}
		public String getCreate_time() {
			return create_time;
		}
		public String getId() {
			return id;
		}
		public ParentObj getParent() {
			return parent;
		}
		public String getParent_id() {
			return parent_id;
		}
		public String getUser_img() {
			return user_img;
		}
		public String getUsername() {
			return username;
		}
		public boolean isUpVoted() {
			return isUpVoted;
		}
		public void setArticle_id(String article_id) {
			this.article_id = article_id;
		}
		public void setAttitude_number(String attitude_number) {
			this.attitude_number = attitude_number;
		}
		public void setComment(String comment) {
			this.comment = comment;
		}
		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setParent(ParentObj parent) {
			this.parent = parent;
		}
		public void setParent_id(String parent_id) {
			this.parent_id = parent_id;
		}
		public void setUpVoted(boolean isUpVoted) {
			this.isUpVoted = isUpVoted;
		}
		public void setUser_img(String user_img) {
			this.user_img = user_img;
		}
		public void setUsername(String username) {
			this.username = username;
		}
		
		/**
		 * Repeats the eight text fields of CommentItem but has neither the up-vote flag nor a
		 * parent of its own, so a reply chain nests only one level deep.
		 */
		public static class ParentObj {
	    	private String id;
	    	private String parent_id;
	    	private String article_id;
	    	private String comment;
	    	private String create_time;
	    	private String attitude_number;
	    	
	    	private String username;
	    	private String user_img;

			public String getArticle_id() {
				return article_id;
			}
			public String getAttitude_number() {
				return attitude_number;
			}
			public String getComment() {
				return comment;
			}
			public String getCreate_time() {
				return create_time;
			}
			public String getId() {
				return id;
			}
			public String getParent_id() {
				return parent_id;
			}
			public String getUser_img() {
				return user_img;
			}
			public String getUsername() {
				return username;
			}
			public void setArticle_id(String article_id) {
				this.article_id = article_id;
			}
			public void setAttitude_number(String attitude_number) {
				this.attitude_number = attitude_number;
			}
			public void setComment(String comment) {
				this.comment = comment;
			}
			public void setCreate_time(String create_time) {
				this.create_time = create_time;
			}
			public void setId(String id) {
				this.id = id;
			}
			public void setParent_id(String parent_id) {
				this.parent_id = parent_id;
			}
			public void setUser_img(String user_img) {
				this.user_img = user_img;
			}
			public void setUsername(String username) {
				this.username = username;
			}
		}

		/**
		 * ParentObj does not override toString, so the parent part prints as Object's default of
		 * class name and hash code rather than its fields.
		 */
		@Override
		public String toString() {
			return "CommentItem{" +
					"id='" + id + '\'' +
					", parent_id='" + parent_id + '\'' +
					", article_id='" + article_id + '\'' +
					", comment='" + comment + '\'' +
					", create_time='" + create_time + '\'' +
					", attitude_number='" + attitude_number + '\'' +
					", username='" + username + '\'' +
					", user_img='" + user_img + '\'' +
					", isUpVoted=" + isUpVoted +
					", parent=" + parent +
					'}';
		}
	}
}
