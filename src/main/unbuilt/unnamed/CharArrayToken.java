/*
 * Token over a char array whose equality is decided by its content.
 */
package unnamed;

public  class CharArrayToken extends Token {

    public CharArrayToken(char[] chars) {
        super(chars);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o instanceof unnamed.CharArrayToken) && getContent().equals(((unnamed.CharArrayToken) (o)).getContent())) {
            return true;
        }
        return super.equals(o);
    }
    
    /**
     * Spans the whole string with start 0 and end at its last index, so "abc" spans 0..2 and an
     * empty string ends at -1.
     */
    public static unnamed.CharArrayToken fromString(String string) {
        unnamed.CharArrayToken token = new unnamed.CharArrayToken(string.toCharArray());
        token.setStart(0L);
        token.setEnd(string.length() - 1);
        return token;
    }
}
