package stubserver;

import java.security.SecureRandom;

/**
 * Stand-in for the groupware server: a one-time random-number table for PassLogic and
 * SecureMatrix logins.
 * <p>
 * The client shows rand1..rand3 (16 digits each) as a table of 4 rows and 12 columns: row r,
 * column c holds rand(c / 4 + 1).charAt(r * 4 + c % 4) (PasslogicAuthPasswordInputActivity
 * onCreate, SecureMatrixRandamTableActivity.updateRandNumTable). The user types the digits found
 * in the cells of a secret pattern; the server compares them with the same cells.
 */
public final class GridChallenge {

    public static final int ROWS = 4;
    public static final int COLUMNS = 12;
    private static final int RAND_LENGTH = 16;

    public final User user;
    /** rand1..randN as sent (SecureMatrix sends a fourth one the table does not show). */
    public final String[] rands;
    /** pl_cookie / secureMatrixSessionCookie. */
    public final String cookie;
    /** SecureMatrix matrixSeed and charCheck, echoed back by authenticate. */
    public final String seed;
    public final String charCheck;
    public final long created;

    GridChallenge(User user, int randCount, String cookie, SecureRandom random, long now) {
        this.user = user;
        this.rands = new String[randCount];
        for (int i = 0; i < randCount; i++) {
            StringBuilder sb = new StringBuilder(RAND_LENGTH);
            for (int j = 0; j < RAND_LENGTH; j++) {
                sb.append((char) ('0' + random.nextInt(10)));
            }
            rands[i] = sb.toString();
        }
        this.cookie = cookie != null ? cookie : Store.token(random, 16);
        this.seed = Store.token(random, 8);
        this.charCheck = Store.token(random, 4);
        this.created = now;
    }

    /** The digit in the table cell at row, column. */
    public char cell(int row, int column) {
        return rands[column / 4].charAt(row * 4 + column % 4);
    }

    /** Puts a digit in the table cell at row, column. */
    public void setCell(int row, int column, char digit) {
        char[] rand = rands[column / 4].toCharArray();
        rand[row * 4 + column % 4] = digit;
        rands[column / 4] = new String(rand);
    }

    /** The one-time password the pattern gives on this table. */
    public String expected(int[][] pattern) {
        StringBuilder sb = new StringBuilder();
        for (int[] rc : pattern) {
            sb.append(cell(rc[0], rc[1]));
        }
        return sb.toString();
    }

    public boolean matches(String password) {
        return user.pattern != null && password != null && expected(user.pattern).equals(password);
    }
}
