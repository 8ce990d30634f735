package com.jh.qgp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Money texts.
 */
public class NumberUtils {

	public static String getMoneySymbol() {
		return "¥";
	}

	/** The price text with its money symbol shown smaller. */
	public static CharSequence setTextSize(String text) {
		SpannableString span = new SpannableString(text);
		if (text.startsWith(getMoneySymbol())) {
			span.setSpan(new RelativeSizeSpan(0.7f), 0, getMoneySymbol().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/** A coupon's amount, its money symbol at half size. */
	public static CharSequence setTextYHQSize(String text) {
		SpannableString span = new SpannableString(text);
		if (text.startsWith(getMoneySymbol())) {
			span.setSpan(new RelativeSizeSpan(0.5f), 0, getMoneySymbol().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/** Prices are shown in bold. */
	public static void setRMBShow(Context context, TextView textView) {
		textView.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/** A price with two decimals, e.g. 12.5 as "12.50". */
	public static String getShowPrice(double price) {
		return new BigDecimal(String.valueOf(price)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** A price without trailing zeros, e.g. 12.50 as "12.5" and 3.00 as "3". */
	public static String getShowPriceRemoveZero(double price) {
		return new BigDecimal(getShowPrice(price)).stripTrailingZeros().toPlainString();
	}

	/** The number in the text; 0 when there is none. */
	public static double strToDoulbe(String text) {
		try {
			return Double.parseDouble(text);
		} catch (Exception e) {
			return 0;
		}
	}

	/** The exact product of two numbers given as text, e.g. "12.5" by "3" as 37.5. */
	public static double mul(String a, String b) {
		return new BigDecimal(a).multiply(new BigDecimal(b)).doubleValue();
	}
}
