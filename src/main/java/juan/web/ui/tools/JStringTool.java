/*
 * Null-tolerant string helpers. The substring variants return an empty string instead of throwing
 * when the input is null or shorter than the start index. The others are null-aware length and
 * equality checks and plain concatenation. substringWithDot builds on the two-argument substring,
 * which falls back to the one-argument form when end runs past the string.
 */
package juan.web.ui.tools;

public class JStringTool {

	public JStringTool() {

	}

	/**
	 * 显示出指定字符串指定长度的子字符串
	 */
	public String substringWithDot(String str, int start, int end) {
		if(str == null || str.length() < start) {
			return "";
		}
		String tmp = substring(str, start, end);
		// Dots are appended only when text was cut, so for the 20-character sample with 0 and 2
		// the result is "12...".
		if (tmp.length() < str.length()) {
			tmp += "...";
		}
		return tmp;
	}

	public String substring(String str, int start, int end) {
		if(str == null || str.length() < start) {
			return "";
		}
		// An end beyond the string is clamped to its length by taking everything from start.
		if (str.length() < end) {
			return substring(str, start);
		}
		return str.substring(start, end);
	}

	public String substring(String str, int start) {
		if(str == null || str.length() < start) {
			return "";
		}
		return str.substring(start);
	}

	public int length(String str) {
		if (str == null) {
			return 0;
		}
		return str.length();
	}

	public boolean equals(String str1, String str2) {

		if (str1 == null && str2 == null) {
			return true;
		}
		if (str1 == null || str2 == null) {
			return false;
		}
		return str1.equals(str2);
	}

	public boolean equalsIgnoreCase(String str1, String str2) {
		if (str1 == null && str2 == null) {
			return true;
		}
		if (str1 == null || str2 == null) {
			return false;
		}
		return str1.equalsIgnoreCase(str2);
	}

	public String joint(String... strs) {
		String returnStr="";
		for (String str : strs) {
			returnStr+=str;
		}
		return returnStr;
	}

	public static void main(String[] args) {
		JStringTool ss = new JStringTool();
		String str = "12345656534343678798";

		System.out.println(ss.substringWithDot(str, 0, 2));

		System.out.println(str.replaceAll("\n", "<br>"));
		String tableName = "db.table";
		String dbtable[] = tableName.split("\\.");
		if (dbtable.length > 1) {
			System.out.println(dbtable[0]);
		}
	}
}
