/*
 * Splits the raw string on semicolons and keeps the braced value of each of the three keys,
 * skipping parts that start with anything else; a null input leaves every field null.
 */
package com.lordaria.client.util.alipay;

/**
 * Parses the Alipay SDK's result string, "resultStatus={9000};result={...};memo={...}".
 * resultStatus 9000 is paid, 8000 is waiting for confirmation, anything else is unpaid.
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus is tested before result because "resultStatus={...}" also starts with
			// "result" and would otherwise be stored as result.
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			} else if (part.startsWith("memo")) {
				memo = valueOf(part, "memo");
			}
		}
	}

	private static String valueOf(String part, String key) {
		String prefix = key + "={";
		// Example: "memo={ok}" gives the prefix "memo={" at index 0 with length 6 and the last
		// brace at 8, so substring(6, 8) returns "ok".
		return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
