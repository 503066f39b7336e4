/**
 * Creates an M from the given AJLogo and keeps it in maine.
 */
public class L {

    M maine;
   
    public L(AJLogo aj) {
        maine = new M(aj);
    }

}
