/*
 * Returns the result of uo("![") when the character read after '!' is '['; otherwise it returns
 * null. um returns '!'.
 */
package unnamed;

public class BangBracketParser extends ws5 {

    @Override
    public ad8 ue() {
        final int pos = ud;
        ud++;

        if (uj() == '[') {
            ud++;

            yac text = uo("![");

            int contentStart = pos + 1;
            ua(gj0.ua(text, contentStart, ub(), uc()));

            return text;
        } else {
            return null;
        }
    }

    @Override
    public char um() {
        return '!';
    }

}
