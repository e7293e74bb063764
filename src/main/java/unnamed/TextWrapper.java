package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Splits text into lines that fit a width, honouring explicit line breaks and a line limit.
 */
public class TextWrapper {
    public int width;
    public int height;

	public TextWrapper(int width, int height) {
		this.width = width;
        this.height = height;
	}

	public TextWrapper() {
	}
	
	/**
	 * The height argument is used as the width of every line after the first; maxLines must be at
	 * least 1 for the truncation step.
	 */
	public static void layoutText(String text, Font font, int width, int height, int maxLines, String suffix, int caretStyle, TextModel result) {
		
		// Without a usable area the text stays on one line
		if (width <=0 || height <=0) {
			result.add(text, font.stringWidth(text));
			return;
		}
		
		boolean hasNL = text.indexOf('\n') != -1;
		
		int textWidth = font.stringWidth(text);
		
		// no need to wrap?
		if ( (textWidth <= width) && (!hasNL) ) {
			result.add(text, textWidth);
			return;
		}
		
		// Text with explicit line breaks
		if (hasNL) {
			int lineCount = 0;
			char[] converted = text.toCharArray();
			int position = 0;
			char c = ' ';
			for (int i = 0; i < converted.length; i++) {
				c = converted[i];
				// A "\r\n" pair is treated as one break, so the '\r' ends the line and the '\n' is
				// skipped.
				boolean useN = (c == '\r') && ((i < converted.length - 1) && converted[i+1] == '\n');
				if ((c == '\n') || (i == converted.length - 1) || (useN)) {
					lineCount++;
					String str;
					// On the last character the slice includes it, unless it is a break; at a break
					// the break character itself is left out.
					if (i == converted.length - 1 && c != '\n') {
						str = new String(converted, position, i + 1 - position);
					} else {// We found a new line.
						str = new String(converted, position, i - position);
					}
					textWidth = font.stringWidth(str);
					if (textWidth <= width)	{
						result.add(str, textWidth);
						//Enforce size rule
						if (result.names.size == maxLines) {
							// Reached max size
							break;
						}
					} else {
						// A line too wide is wrapped in place, which may add several lines to the
						// result.
						wrapLine(str, font, width, height, result, maxLines, caretStyle);	
					}
					// skip the '\n' of a "\r\n" pair
					if (useN) {
						i++;
					}
					position = i + 1;
					// the following lines use the height argument as their width
					width = height;
				}
			}
			// Add a blank line if the text ends in a new line
			if (lineCount > 1 && (c == '\n' || c == '\r') && result.names.size != maxLines) {
				result.add("",0);
			}
		} else {
			// If we get here, we need to wrap the line.
			wrapLine(text, font, width, height, result, maxLines, caretStyle);
		}
		
		//Enforce size rule
		if (result.names.size >= maxLines) {
			
			if (suffix == null) {
				suffix = "...";
			}
			// The suffix is applied to the last allowed line, index maxLines - 1.
			truncateText(font, width, suffix, caretStyle, maxLines - 1, result);
			
			// Wrapping may have added lines past the limit, so extra ones are dropped here.
			while (result.names.size > maxLines) {
				result.remove(result.names.size - 1);
			}
		}
	}
	
	/**
	 * Wraps a single line of text at the specified width.
	 * @param text the text string to be measured and arranged.
	 * @param font the font used to measure the text.
	 * @param width the width in pixels of the first line.
	 * @param height the width in pixels of the lines after the first.
	 * @param result the layout to hold the results.
	 * @param maxLines the maximum amount of lines to wrap the text into.
	 * @param caretStyle style 1 keeps a single allowed line unwrapped.
	 */
	public static void wrapLine(String text, Font font, int width, int height, TextModel result, int maxLines, int caretStyle) {
		// A single line in style 1 is kept as it is
		if (caretStyle == 1 && maxLines == 1) {
			result.add(text,font.stringWidth(text));
			return;
		}
		
		// Index of the last allowed line; when it is reached the rest of the text goes on that
		// line unwrapped for truncateText to shorten.
		int maxPos = maxLines-1;
		char[] converted = text.toCharArray();
		int position = 0;
		int end_pos = -1;
		int end_pos_width = 0;
		int textWidth = 0;
		for (int i = 0; i < converted.length; i++) {
			char c = converted[i];
			textWidth += font.charWidth(c);
			// We found a new line. 
			if (c == '\n') {
				result.add(new String(converted, position, i - position), textWidth);
				end_pos = -1;
				position = i + 1;
				textWidth = 0;
				width = height;
				// position already skips the '\n'; the loop increment then moves one further.
				i = position;
			} else if (textWidth > width && i > 0) {
				//Enforce size rule
				if (result.names.size == maxPos) {
					result.add(new String(converted, position, converted.length - position), textWidth);
					break;
				} 
				
				if (c == ' ' || c == '\t') {
					String str = new String(converted, position, i - position);
					int old_textWidth = font.stringWidth(str);
					
					// If this is true, then theres a word before this one that fits...
					if ((end_pos != -1) && old_textWidth > textWidth) {
						if (i > position + 1) {
							i--;
						}
						result.add(new String(converted, position, end_pos - position), old_textWidth);
						position = end_pos;
						textWidth = textWidth - end_pos_width;
						end_pos = i;
						end_pos_width = textWidth;
					} else {
						result.add(str, textWidth);
						position = i + 1;
						textWidth = 0;
						end_pos = -1;
					}
					
				} else if (end_pos != -1) {
					textWidth = textWidth - end_pos_width;
					result.add(new String(converted, position, end_pos - position), end_pos_width);
					position = end_pos + 1;
					end_pos = -1;
				} else {
					result.add(new String(converted, position, i - position), textWidth);
					position = i;
					// Breaking inside a word: the current character starts the next line, so its
					// width is kept.
					textWidth = font.charWidth(converted[i]);
				}
				width = height;
			// If the current char is a whitespace, then store an end position...
			} else if ((c == ' ') || (c == '\t')) {
				// Remember the last space and the width up to it as a fallback break point.
				end_pos = i;
				end_pos_width = textWidth;
			}
		}
		// The remainder is added only if the limit was not reached by the break at maxPos.
		if( result.names.size != maxLines ) {
			result.add(new String(converted, position, converted.length - position), font.charsWidth(converted, position, converted.length - position));
		}
	}
	
	/**
	 * Shortens the given line so that it plus the suffix fits width; style 0 cuts from the end,
	 * style 1 from the start.
	 */
	public static void truncateText(Font font, int width, String suffix, int caretStyle, int line, TextModel result) {
		try {
			
			
			int suffixWidth = font.stringWidth(suffix);
			
			String text = (String) result.names.get(line);
			
			int lineWidth = result.values.get(line);
			int textWidth = lineWidth + suffixWidth;
			
			// suffix won't fit, just use portions of it
			if (width < suffixWidth) {
				String str = suffix;
				textWidth = suffixWidth;
				while (textWidth > width) {
					if (caretStyle == 0) {
						str = str.substring(0,str.length() - 1);
					} else if (caretStyle == 1) {
						str = str.substring(1);
					}
					textWidth = font.stringWidth(str);
				}
				result.set(line, str, textWidth);
			} else if (lineWidth > width) {
				while (textWidth > width) {
					if (caretStyle == 0) {
						text = text.substring(0,text.length() - 1);
					} else if (caretStyle == 1) {
						text = text.substring(1);
					}
					textWidth = suffixWidth + font.stringWidth(text);
				} 
				if (caretStyle == 0) {
					result.set(line, text + suffix, textWidth);
				} else {
					result.set(line, suffix + text, textWidth);
				}
			} else {
				result.set(line, text, lineWidth);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
		}
	}
}
