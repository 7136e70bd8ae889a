/*
 * Draws its own text line by line instead of letting TextView render it, then resizes itself to
 * fit the drawn lines. onDraw measures the width, gets lines from splitTextToLines, which breaks
 * by measured pixel width and at newlines, and draws each non-empty line at the left edge. It then
 * sets the layout height from the last baseline. The lines field, set through setLines, controls
 * truncation.
 */
package com.galtelix.carwash.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtelix.carwash.util.DensityUtils;
import com.galtelix.carwash.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**自动换行显示的TextView
 * */
public class AutoSplitLineTextView extends TextView
{
	private int viewWidth;
	/**
	 * Only the value 2 has an effect: splitTextToLines then returns at most two lines and may end
	 * the second with an ellipsis.
	 */
	private int lines;
	private Context context;

	public int getLines()
	{
		return lines;
	}

	/**
	 * Keeps the limit in this class without calling super, so TextView's own line limit is left as
	 * it was.
	 */
	@Override
	public void setLines(int lines)
	{
		this.lines = lines;
	}

	public AutoSplitLineTextView(Context context)
	{
		super(context);
		this.context = context;
	}

	public AutoSplitLineTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public AutoSplitLineTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas)
	{

		TextPaint textPaint = this.getPaint();
		textPaint.setColor(getCurrentTextColor());
		textPaint.drawableState = getDrawableState();
		viewWidth = getMeasuredWidth();
		String text = getText().toString();

		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

		float x_left = 0;
		float y_top = fontMetrics.descent - fontMetrics.ascent;

		// The first baseline sits one line height (descent minus ascent) below the top, raised by
		// half a dip.
		float y_bottom = y_top - DensityUtils.dip2px(context, 0.5f);

		List<String> textList = splitTextToLines(text, textPaint, viewWidth);

		for (String line : textList)
		{
			if (!StringUtils.isEmpty(line))
			{
				canvas.drawText(line, x_left, y_bottom, textPaint);
				// The next baseline moves down by one line height plus leading, and empty lines
				// take no space.
				y_bottom = fontMetrics.leading + y_top + y_bottom;
			}
		}

		float lineSpace = y_bottom - (y_top + fontMetrics.leading);

		ViewGroup.LayoutParams linearParams = this.getLayoutParams();
		// The height is the last drawn baseline plus half a line. With a 40px line, zero leading
		// and 1px for the half dip, two lines put baselines at 39 and 79, so the height is 79 + 20
		// = 99. setLayoutParams then requests a layout with that height.
		linearParams.height = (int) (lineSpace + y_top / 2);
		setLayoutParams(linearParams);
	}

	private List<String> splitTextToLines(String text, Paint paint, float maxLineWidthPixel)
	{
		float textWidth = paint.measureText(text);
		List<String> textList = new ArrayList<String>();
		if (textWidth <= maxLineWidthPixel)
		{
			textList.add(text);
		}
		else
		{	
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < text.length(); i++)
			{
				sb.append(text.charAt(i));
				if (paint.measureText(sb.toString()) < maxLineWidthPixel)
				{
					// A newline ends the current line and stays as that line's last character.
					if ("\n".equals(String.valueOf(text.charAt(i))))
					{	
						if (lines == 2 && textList.size() == 1)
						{
							textList.add(sb.toString());
							break;
						}
						else
						{
							textList.add(sb.toString());
							sb.delete(0, sb.length());
						}
					}
					
					if (i == text.length() - 1)
					{
						if (lines == 2 && textList.size() == 1)
						{
							textList.add(sb.toString());
							break;
						}
						else
						{
							textList.add(sb.toString());
						}
					}
				}
				else
				{
					String line=sb.toString();
					if(line.length()>1){
						if (lines == 2 && textList.size() == 1)
						{
							// On the second line of a two-line limit, the overflowing character
							// and one more are dropped to make room for the ellipsis, so a buffer
							// "abcdef" that overflows on f becomes "abcd...".
							textList.add(line.substring(0, line.length() - 2) + "...");
							break;
						}
						else
						{
							textList.add(line.substring(0, line.length() - 1));
							// Only the overflowing character stays in the buffer, so it starts the
							// next line.
							sb.delete(0, line.length() - 1);
						}
					}
					if (i == text.length() - 1)
					{
						textList.add(sb.toString());
					}
				}
			}
		}

		return textList;
	}
}
