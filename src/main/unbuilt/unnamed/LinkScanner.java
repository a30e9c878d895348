package unnamed;

public class LinkScanner {
  public static int parseLinkDestination(CharSequence s, int pos) {
    if (pos >= s.length()) {
      return -1;
    }

    int initialPos = pos;
    char firstChar = s.charAt(pos);

    if (firstChar == '<') {
      pos++;
      while (pos < s.length()) {
        char c = s.charAt(pos);
        if (c == '\n' || c == '<') {
          return -1;
        } else if (c == '>') {
          break;
        } else if (c == '\\') {
          if (EscapeChecker.isEscapable(s, pos + 1)) {
            pos++;
          }
        }

        pos++;
      }

      // no closing '>' found
      if (pos >= s.length()) {
        return -1;
      }
      return pos + 1;
    } else {
      // regular destination
      return parseBareDestination(s, initialPos);
    }
  }

  public static int parseBareDestination(CharSequence s, int start) {
    int pos = start;
    int nestedParens = 0;

    while (pos < s.length()) {
      char c = s.charAt(pos);
      if (c == ' ' || c == '\u0000') {
        if (pos == start) {
          return -1;
        } else {
          return pos;
        }
      } else if (c == '\\') {
        if (EscapeChecker.isEscapable(s, pos + 1)) {
          pos++;
        }
      } else if (c == '(') {
        nestedParens++;
        if (nestedParens > 32) {
          return -1;
        }
      } else if (c == ')') {
        if (nestedParens == 0) {
          return pos;
        }
        nestedParens--;
      } else if (Character.isISOControl(c)) {
        if (pos != start) {
          return pos;
        } else {
          return -1;
        }
      }

      pos++;
    }

    return s.length();
  }

  public static int parseLinkLabel(CharSequence s, int start) {
    int i = start;
    while (i < s.length()) {
      switch (s.charAt(i)) {
        case '[':
          return -1;
        case ']':
          return i;
        case '\\':
          if (EscapeChecker.isEscapable(s, i + 1)) {
            i++;
          }
          break;
      }
      i++;
    }

    return s.length();
  }

  public static int parseLinkTitle(CharSequence s, int start) {
    if (start >= s.length()) {
      return -1;
    }

    char delimiter;
    switch (s.charAt(start)) {
      case '"':
        delimiter = '"';
        break;
      case '\'':
        delimiter = '\'';
        break;
      case '(':
        delimiter = ')';
        break;
      default:
        return -1;
    }

    int pos = scanUntilDelimiter(s, start + 1, delimiter);
    if (pos == -1) {
      return -1;
    }
    if (pos >= s.length() || s.charAt(pos) != delimiter) {
      return -1;
    }
    return pos + 1;
  }

  public static int scanUntilDelimiter(CharSequence s, int start, char delimiter) {
    int pos = start;
    while (pos < s.length()) {
      char c = s.charAt(pos);
      if (c == '\\' && EscapeChecker.isEscapable(s, pos + 1)) {
        pos++;
      } else if (c == delimiter) {
        return pos;
      } else if (delimiter == ')' && c == '(') {
        // if we find unescaped ( inside parens, that's not allowed
        return -1;
      }
      pos++;
    }

    return s.length();
  }
}
