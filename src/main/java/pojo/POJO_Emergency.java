package pojo;

import java.util.ArrayList;

/**
 * The backend's emergency answer: a result flag and the contacts of each category, read by Gson.
 */
public class POJO_Emergency {

	/**
	 * Gson fills these fields from the keys of the same name. A list stays null when its key is
	 * absent.
	 */
	public String resultflag;
	public ArrayList<Emergency_List> emergency_list;

	public String getResultflag() {
		return resultflag;
	}

	public void setResultflag(String resultflag) {
		this.resultflag = resultflag;
	}

	public static class Emergency_List {

		public String category_name;
		public ArrayList<Category_List> category_list;

		public String getCategory_name() {
			return category_name;
		}

		public static class Category_List {

			public String name;
			public String number;

			public String getName() {
				return name;
			}
		}
	}
}
