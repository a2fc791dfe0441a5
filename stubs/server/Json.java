package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in helper for AppServer, the replacement for the app's own server: a minimal JSON reader
 * and writer, because org.json is not on a plain JVM class path. Objects read as Map, arrays as
 * List, numbers as Long or Double.
 */
final class Json {
	private final String text;
	private int pos = 0;

	private Json(String text) {
		this.text = text;
	}

	static Object parse(String text) {
		Json json = new Json(text);
		Object value = json.value();
		json.skipSpace();
		if (json.pos != text.length())
			throw new IllegalArgumentException("trailing text at " + json.pos);
		return value;
	}

	/**
	 * The value under key as text, so the number 2 and the string "2" both give "2". Null when
	 * absent or JSON null.
	 */
	static String str(Map<?, ?> map, String key) {
		Object value = map == null ? null : map.get(key);
		return value == null ? null : String.valueOf(value);
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}

	private char next() {
		skipSpace();
		if (pos >= text.length())
			throw new IllegalArgumentException("unexpected end");
		return text.charAt(pos++);
	}

	private Object value() {
		char c = next();
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			if (next() == '}')
				return map;
			pos--;
			do {
				if (next() != '"')
					throw new IllegalArgumentException("key expected at " + pos);
				String key = string();
				if (next() != ':')
					throw new IllegalArgumentException(": expected at " + pos);
				map.put(key, value());
				c = next();
			} while (c == ',');
			if (c != '}')
				throw new IllegalArgumentException("} expected at " + pos);
			return map;
		}
		if (c == '[') {
			List<Object> list = new ArrayList<Object>();
			if (next() == ']')
				return list;
			pos--;
			do {
				list.add(value());
				c = next();
			} while (c == ',');
			if (c != ']')
				throw new IllegalArgumentException("] expected at " + pos);
			return list;
		}
		if (c == '"')
			return string();
		int start = pos - 1;
		while (pos < text.length() && ",}] \t\r\n".indexOf(text.charAt(pos)) < 0)
			pos++;
		String word = text.substring(start, pos);
		if (word.equals("null"))
			return null;
		if (word.equals("true") || word.equals("false"))
			return Boolean.valueOf(word);
		if (word.matches("-?\\d+"))
			return Long.valueOf(word);
		return Double.valueOf(word);
	}

	private String string() {
		StringBuilder sb = new StringBuilder();
		char c;
		while ((c = text.charAt(pos++)) != '"') {
			if (c == '\\') {
				c = text.charAt(pos++);
				switch (c) {
				case 'n': sb.append('\n'); break;
				case 't': sb.append('\t'); break;
				case 'r': sb.append('\r'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'u': sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
				default: sb.append(c); // \" \\ \/
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Writes maps, lists, strings, numbers, booleans and null. Characters outside printable ASCII
	 * are escaped, so the reply reads the same as UTF-8 or ISO-8859-1.
	 */
	static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		if (value instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				if (sb.length() > 1)
					sb.append(',');
				sb.append(write(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			for (Object item : (List<?>) value) {
				if (sb.length() > 1)
					sb.append(',');
				sb.append(write(item));
			}
			sb.append(']');
		} else if (value instanceof String) {
			sb.append('"');
			for (char c : ((String) value).toCharArray()) {
				if (c == '"' || c == '\\')
					sb.append('\\').append(c);
				else if (c < 0x20 || c > 0x7e)
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
			sb.append('"');
		} else {
			sb.append(value); // numbers, booleans, null
		}
		return sb.toString();
	}
}
