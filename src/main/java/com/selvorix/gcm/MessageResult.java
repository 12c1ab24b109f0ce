/*
 * Gson model for a reply with a resultflag string and a nested field object holding name and
 * message; values start as empty strings and field as a fresh instance, so missing keys read as
 * empty text.
 */
package com.selvorix.gcm;

import com.google.gson.annotations.SerializedName;

public class MessageResult {

	@SerializedName("resultflag")
	public String resultflag = "";

	@SerializedName("field")
	public field mFields = new field();

	public String getResultflag() {
		return resultflag;
	}

	public void setResultflag(String resultflag) {
		this.resultflag = resultflag;
	}

	public field getmFields() {
		return mFields;
	}

	public void setmFields(field mFields) {
		this.mFields = mFields;
	}

	

	public class field {
		@SerializedName("name")
		public String name = "";
		@SerializedName("message")
		public String message = "";

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

	}
}
