/*
 * Colours parts of one TextView's text: callers build Piece objects with Piece.Builder, add them
 * in order, then call display to render them.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView whose text is built from pieces, each in its own colour.
 */
public class BabushkaText extends TextView {
	/**
	 * Pieces are only ever added, never removed, so each display call shows everything added so
	 * far; calling display again does not double the text, because it starts a fresh builder.
	 */
	private final List<Piece> mPieces = new ArrayList<Piece>();

	public BabushkaText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addPiece(Piece piece) {
		mPieces.add(piece);
	}

	/** Sets the text from the pieces added so far. */
	public void display() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		for (Piece piece : mPieces) {
			// Each span covers just the piece's own text: with pieces ab and cde, the spans are 0
			// to 2 and 2 to 5.
			int start = builder.length();
			builder.append(piece.text);
			builder.setSpan(new ForegroundColorSpan(piece.textColor), start, builder.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(builder);
	}

	public static class Piece {
		private final String text;
		private final int textColor;

		private Piece(String text, int textColor) {
			this.text = text;
			this.textColor = textColor;
		}

		public static class Builder {
			private final String text;
			/**
			 * Left at 0 when textColor is not called; as a colour int, 0 is fully transparent, so
			 * that piece's text would not be visible.
			 */
			private int textColor;

			public Builder(String text) {
				this.text = text;
			}

			public Builder textColor(int textColor) {
				this.textColor = textColor;
				return this;
			}

			public Piece build() {
				return new Piece(text, textColor);
			}
		}
	}
}
