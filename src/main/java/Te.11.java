import java.awt.Point;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/** Command dispatcher: applies a command to an object chosen by its type. */
class Te
    extends Thread {

    // colour the K commands work on
    K k;

    // canvas and turtle the drawing commands use
    LC lc;
    /**
     * lc and tu are read by several branches: the Tu position mode, Rec snap, d, f and gpd, the Ci
     * gp forms, the dPa and XYZa gp pushes, LC rband, and rbcreate. They must be set before those
     * commands run, or the call throws NullPointerException.
     */
    Tu tu;

    /**
     * Static, so every Te shares this one table of stored strings. Hashtable rejects null keys and
     * values, so a null name or text reaching put throws NullPointerException. The field has the
     * same name as the class Sh used in the Sh branch. In Sh.put the variable takes precedence
     * over the type, so renaming this field would make those calls resolve against the class Sh
     * instead.
     */
    static Hashtable Sh = new Hashtable();
    static Hashtable LScPh = new Hashtable();

    // args[0] names the type of the object (Sl, S, da, Tu, K ...),
    // cmd the command applied to it
    void dtvwp5( Object[] args, String cmd ) {

        // args[0] must be a String naming the target type, or the cast throws ClassCastException.
        // cmd must be non-null, since both are compared with equals. An id or cmd that matches no
        // branch falls through with nothing done and nothing logged.
        String id = (String)args[0];

        // Sliders _________________________________________

        if ( id.equals("Sl") ) {

            // slider types are dP (drag point), K (colour), XYZ
            Sl sl = Slvo(args);

            // Commands shared by every slider type are matched first, so a type-specific command
            // with the same name never reaches its own block below. On a dP slider "ll" and "ul"
            // land here on setll and setul, and only "dpll" and "dpul" reach the dP limits further
            // down. Likewise "type" and "tl" are never seen by the type blocks.
            if ( cmd.equals("ll") ) {
                sl.setll(argd());

            } else if ( cmd.equals("ul") ) {
                sl.setul(argd());

            } else if ( cmd.equals("type") ) {
                // The type string set here decides which of the K, dP or XYZ blocks later commands
                // on this slider reach.
                sl.settype(argS(2));

            } else if ( cmd.equals("svals") ) {
                sl.setsvals(argSa());

            } else if ( cmd.equals("tl") ) {
                sl.settl(argdP());

            } else if ( cmd.equals("hostlp") ) {
                LP hostlp = argLP();
                sl.sethostlp(hostlp);

            } else if ( cmd.equals("sweep") ) {
                sl.sweep();

            } else if ( cmd.equals("sweepstep") ) {
                sl.sweepstep = argd();

            } else if ( cmd.equals("sweepbegin") ) {
                sl.sweepbegin = argd();

            } else if ( cmd.equals("sweepend") ) {
                sl.sweepend = argd();

            } else if ( cmd.equals("sweepdelay") ) {
                sl.sweepdelay = argd();

            } else if ( cmd.equals("bu0") ) {

                sl.setbutton0(argi());

            } else if ( cmd.equals("bu1") ) {

                sl.firebutton1();

            } else if ( cmd.equals("bu2") ) {

                sl.setbutton2(argi());

            } else if ( cmd.equals("render") ) {

                sl.render();

            } else if ( cmd.equals("fender") ) {

                sl.fender();

            } else if ( cmd.equals("edpos") ) {
                // edpos is static on LP, so this one flag is shared by every layer panel,
                // whichever slider sends it.
                LP.setedpos(argbo());

            } else if ( cmd.equals("save") ) {
                sl.save = argbo();

            } else if ( cmd.equals("layer") ) {

                int layerNo = argi();

                sl.attach(layerNo);

            } else if ( cmd.equals("rW") ) {
                sl.setrW(argd());

            } else if ( cmd.equals("knobhue") ) {
                // oe is read before doe. Both are logged, then passed to the class-level
                // Sl.setknobhue rather than to sl.
                int oe = argi();
                double doe = argd();
                tta("moe:"+oe+" doe:"+doe);
                Sl.setknobhue(oe,doe);


            }else /*________________________ command depends on slider type ____________*/

                if ( sl.type.equals("K") ) {

                // K
                if ( cmd.equals("h") ) {              // hue
                    sl.seth(argf());

                } else if ( cmd.equals("s") ) {       // sat
                    sl.sets(argf());

                } else if ( cmd.equals("v") ) {       // val
                    sl.setv(argf());

                } else if ( cmd.equals("r") ) {       // red
                    sl.setr(argi());

                } else if ( cmd.equals("g") ) {       // grn
                    sl.setg(argi());

                } else if ( cmd.equals("b") ) {       // blu
                    sl.setb(argi());

                } else if ( cmd.equals("a") ) {       // alpha
                    sl.seta(argi());

                } else if ( cmd.equals("k") ) {       // set
                    sl.setk(argK());

                } else if ( cmd.equals("hsv") ) {     // hsv
                    sl.sethsv(argbo());
                }

            } else if ( sl.type.equals("dP") ) {

                // dP

                dP p = sl.dp;

                // p is taken from sl.dp before any command runs, so the operations below work on
                // the point as it was on entry, even if "dp" replaces sl.dp.
                if ( cmd.equals("dp") ) {            // dp
                    sl.setdp(argdP());

                } else if ( cmd.equals("x") ) {       // x
                    sl.setx(argd());

                } else if ( cmd.equals("y") ) {       // y
                    sl.sety(argd());

                } else if ( cmd.equals("r") ) {       // r
                    sl.setr(argd());

                } else if ( cmd.equals("t") ) {       // t
                    sl.sett(argd());

                } else if ( cmd.equals("boxy") ) {
                    sl.boxy = argbo();

                } else

                    if ( cmd.equals("ae") ) {
                        // ae and me are instance calls on p; the others are static dP methods that
                        // take p as their first argument.
                        args = ndPOa( p.ae (argdP()) );
                    } else if ( cmd.equals("a") ) {
                        args = ndPOa( dP.a(p, argdP()) );

                    } else if ( cmd.equals("m") ) {
                        args = ndPOa( dP.m(p, argdP()) );

                    } else if ( cmd.equals("n") ) {
                        args = ndPOa( dP.n(p) );

                    } else if ( cmd.equals("nx") ) {
                        args = ndPOa( dP.nx(p) );

                    } else if ( cmd.equals("ny") ) {
                        args = ndPOa( dP.ny(p) );

                    } else if ( cmd.equals("me") ) {
                        args = ndPOa( p.me(argdP()) );

                    } else if ( cmd.equals("na") ) {
                        args = ndPOa( dP.na
                                      (p, argdP()) );
                    } else if ( cmd.equals("nax") ) {
                        args = ndPOa( dP.nax
                                      (p, argdP()) );
                    } else if ( cmd.equals("nay") ) {
                        args = ndPOa( dP.nay
                                      (p, argdP()) );
                    } else if ( cmd.equals("nm") ) {
                        args = ndPOa( dP.nm
                                      (p, argdP()) );
                    } else if ( cmd.equals("nmx") ) {
                        args = ndPOa( dP.nmx
                                      (p, argdP()) );
                    } else if ( cmd.equals("nmy") ) {
                        args = ndPOa( dP.nmy
                                      (p, argdP()) );
                    } else if ( cmd.equals("nam") ) {
                        args = ndPOa( dP.nam
                                      (p, argdP()) );
                    } else if ( cmd.equals("nma") ) {
                        args = ndPOa( dP.nma
                                      (p, argdP()) );
                    } else if ( cmd.equals("nxa") ) {
                        args = ndPOa( dP.nxa
                                      (p, argdP()) );
                    } else if ( cmd.equals("nxax") ) {
                        args = ndPOa( dP.nxax
                                      (p, argdP()) );
                    } else if ( cmd.equals("nxay") ) {
                        args = ndPOa( dP.nxay
                                      (p, argdP()) );
                    } else if ( cmd.equals("nxm") ) {
                        args = ndPOa( dP.nxm
                                      (p, argdP()) );
                    } else if ( cmd.equals("nxmx") ) {
                        args = ndPOa( dP.nxmx
                                      (p, argdP()) );
                    } else if ( cmd.equals("nxmy") ) {
                        args = ndPOa( dP.nxmy
                                      (p, argdP()) );
                    } else if ( cmd.equals("nxam") ) {
                        args = ndPOa( dP.nxam
                                      (p, argdP()) );
                    } else if ( cmd.equals("nxma") ) {
                        args = ndPOa( dP.nxma
                                      (p, argdP()) );
                    } else if ( cmd.equals("nya") ) {
                        args = ndPOa( dP.nya
                                      (p, argdP()) );
                    } else if ( cmd.equals("nyax") ) {
                        args = ndPOa( dP.nyax
                                      (p, argdP()) );
                    } else if ( cmd.equals("nyay") ) {
                        args = ndPOa( dP.nyay
                                      (p, argdP()) );
                    } else if ( cmd.equals("nym") ) {
                        args = ndPOa( dP.nym
                                      (p, argdP()) );
                    } else if ( cmd.equals("nymx") ) {
                        args = ndPOa( dP.nymx
                                      (p, argdP()) );
                    } else if ( cmd.equals("nymy") ) {
                        args = ndPOa( dP.nymy
                                      (p, argdP()) );
                    } else if ( cmd.equals("nyam") ) {
                        args = ndPOa( dP.nyam
                                      (p, argdP()) );
                    } else if ( cmd.equals("nyma") ) {
                        args = ndPOa( dP.nyma
                                      (p, argdP()) );

                    } else if ( cmd.equals("rand") ) {   // rand
                        // rand is wrapped with ndOa, the same wrapper used for the double in the
                        // LSpP div command, not with ndPOa.
                        args = ndOa( dP.rand(p) );

                    } else if ( cmd.equals("ax") ) {   // ax
                        args = ndPOa( dP.ax(p,argd()) );

                    } else if ( cmd.equals("ay") ) {   // ay
                        args = ndPOa( dP.ay(p,argd()) );

                    } else if ( cmd.equals("am") ) {   // am
                        args = ndPOa( dP.am(p,argdP()) );

                    } else if ( cmd.equals("ma") ) {   // ma
                        args = ndPOa( dP.ma(p,argdP()) );

                    } else if ( cmd.equals("ll") || cmd.equals("dpll") ) {
                        // lower limit
                        sl.setdpll(argdP());
                        args = ndPOa( sl.dpll );

                    } else if ( cmd.equals("ul") || cmd.equals("dpul") ) {
                        // upper limit
                        sl.setdpul(argdP());
                        // As for the lower limit, the value is read back from sl.dpul after the
                        // setter runs.
                        args = ndPOa( sl.dpul );
                    }

                // Runs after every dP slider command, including commands that matched nothing, so
                // the slider is rendered even for an unknown command.
                sl.render();

            } else if ( sl.type.equals("XYZ") ) {

                // XYZ
                XYZ arg = sl.xyz;

                if ( cmd.equals("x") ) {            // x
                    sl.setx(argd());

                } else if ( cmd.equals("y") ) {       // y
                    sl.sety(argd());

                } else if ( cmd.equals("z") ) {       // z
                    sl.setz(argd());

                } else if ( cmd.equals("xyz") ) {       // xyz
                    sl.setxyz(argXYZ());

                } else if ( cmd.equals("xyzul") ) {       // xyzul
                    sl.setxyzul(argXYZ());
                    // The upper limit is read back from the slider after setxyzul, not taken from
                    // the argument.
                    args = nXYZOa( sl.xyzul );

                } else if ( cmd.equals("xyzll") ) {       // xyzll
                    sl.setxyzll(argXYZ());
                    // The lower limit is read back after setxyzll.
                    args = nXYZOa( sl.xyzll );

                }

            }

            // String _________________________________________

        } else if ( id.equals("S") ) {

            // name comes from ghn(args) and the text from Svo(args). The storing commands below
            // write back into Sh under name.
            String name = ghn(args);
            String s = Svo(args);
            String s2 = "";

            if ( cmd.equals("chomp") ) {        // trim

                s2 = s.trim();

            } else if ( cmd.equals("isF") ) {   // isFile

                // Tests the path held in name, not the text of s.
                args = nboOa ( new File(name).isFile());

            } else if ( cmd.equals("isD") ) {   // isDirectory

                args = nboOa ( new File(name).isDirectory());

            } else if ( cmd.equals("chompe") ) {  // trim and store
                s2 = s.trim();
                // chompe stores the trimmed text under name; chomp above only returns it.
                Sh.put(name,s2);

            }
            else if ( cmd.equals("ns") ) {      // noSpaces
                // Removes spaces one at a time. Each pass shortens s by one, so the loop ends. For
                // example "a b  c" becomes "abc" after three passes.
                int a = s.indexOf(" ");
                while ( a > -1 ) {
                    if ( a == s.length() ) {
                        s = s.substring(0,a);
                    } else {
                        s = s.substring(0,a) +
                            s.substring(a+1);
                    }
                    a = s.indexOf(" ");
                }
                s2 = s;

            } else if ( cmd.equals("rs") ) {    // noSpaces and store
                // Same space removal as ns, then the result also replaces the stored string under
                // name.
                int a = s.indexOf(" ");
                while ( a > -1 ) {
                    if ( a == s.length() ) {
                        s = s.substring(0,a);
                    } else {
                        s = s.substring(0,a) +
                            s.substring(a+1);
                    }
                    a = s.indexOf(" ");
                }
                s2 = s;
                Sh.put(name,s2);

            } else if ( cmd.equals("rfc") ) {   // removeFirstChar

                // Splits off the first character. "abc" returns "a" and stores "bc". A
                // one-character string returns itself and stores "". An empty string returns ""
                // and stores "".
                if ( s.length() == 0 )      s2 = "";
                else if ( s.length() == 1 ) {
                    s2 = s;
                    s = "";
                }
                else {
                    s2 = s.substring(0,1);
                    s = s.substring(1);
                }
                Sh.put(name,s);

            } else if ( cmd.equals("rfw") ) {   // removeFirstWord

                // Splits at the first space. "one two three" returns "one" and stores "two three".
                // With no space, s2 stays "" and s is stored unchanged. A leading space returns ""
                // and drops that space.
                int b = s.indexOf(" ");
                if ( b > -1 ) {
                    s2 = s.substring(0,b);
                    if ( b == s.length() ) {
                        s = "";
                    } else {
                        s = s.substring(b+1);
                    }
                }
                Sh.put(name,s);

            } else if ( cmd.equals("rlw") ) {   // removeLastWord

                // Splits at the last space. "one two three" returns "three" and stores "one two".
                // With no space, s2 stays "" and s is stored unchanged. A trailing space returns
                // "" and drops that space.
                int c = s.lastIndexOf(" ");
                if ( c > -1 ) {
                    if ( c == s.length() ) {
                        s = "";
                    } else {
                        s2 = s.substring(c+1);
                        s = s.substring(0,c);
                    }
                }
                Sh.put(name,s);

            } else if ( cmd.equals("pb") ) {    // padBefore

                // Pads on the left to width len: "ab" with 5 gives "   ab". A width at or below
                // the current length leaves s unchanged; nothing is cut.
                int len = argi();
                int ls = s.length();
                if ( len > ls ) {
                    for ( int i=ls; i<len; i++ ) {
                        s = " " + s;
                    }
                }
                s2 = s;

            } else if ( cmd.equals("pa") ) {    // padAfter

                // Pads on the right to the width: "ab" with 5 gives "ab   ". The width is read
                // with argci(), where pb reads it with argi().
                int len = argci();
                int ls = s.length();
                if ( len > ls ) {
                    for ( int i=ls; i<len; i++ ) {
                        s = s + " ";
                    }
                }
                s2 = s;

            } else if ( cmd.equals("pbe") ) {   // padBeforeStore

                int len = argi();
                int ls = s.length();
                if ( len > ls ) {
                    for ( int i=ls; i<len; i++ ) {
                        s = " " + s;
                    }
                }
                // Same left padding as pb; the padded text also replaces the stored string under
                // name.
                Sh.put(name,s);
                s2 = s;

            } else if ( cmd.equals("pae") ) {   // padAfterStore

                int len = argci();
                int ls = s.length();
                if ( len > ls ) {
                    for ( int i=ls; i<len; i++ ) {
                        s = s + " ";
                    }
                }
                // Same right padding as pa, with the width again read by argci(); the result is
                // stored under name.
                Sh.put(name,s);
                s2 = s;

            } else if ( cmd.equals("ce") ) {    // catStore

                // Appends argS(true) and stores the result. "c" below returns the same text
                // without storing it.
                s = s + argS(true);
                Sh.put(name,s);
                s2 = s;

            } else if ( cmd.equals("c") ) {     // concatenate

                s2 = s + argS(true);

            } else if ( cmd.equals("pce") ) {   // PrependCatStore

                // Prepends argS(true) and stores the result. "pc" below returns it without
                // storing.
                s = argS(true) + s;
                Sh.put(name,s);
                s2 = s;

            } else if ( cmd.equals("pc") ) {    // PrependCat

                s2 = argS(true) + s;

            }

            // Every S command ends here, with args set from s2. s2 is "" unless the branch above
            // assigned it.
            args = nSOa(s2);

            // DA ______________________________________________

        } else if ( id.equals("da") ) {

            if ( cmd.equals("ea") ) {      // elementAssign
                // The index is read before the value. Java checks the array index only after the
                // right side has been evaluated, so an out-of-range index still consumes both
                // arguments before ArrayIndexOutOfBoundsException is thrown.
                davo(args)[argi()] = argcd();

            } else if ( cmd.equals("ae") ) {
                // ae and as both store argci(), where ea stores argcd().
                davo(args)[argi()] = argci();

            } else if ( cmd.equals("as") ) {
                davo(args)[argi()] = argci();
            }

            // Sa string array ____________________

        } else if ( id.equals("Sa") ) {

            String name = ghn(args);

            if ( cmd.equals("pop") ) {    // pop Stack

                // pop and shift take only the stack name. push and unshift also read a string with
                // argS(2).
                args = nSOa( popS(name) );

            } else if ( cmd.equals("push") ) {   // push Stack

                args = nSOa( pushS(name,argS(2)) );

            } else if ( cmd.equals("shift") ) {   // shift Stack

                args = nSOa( shiftS(name) );

            } else if ( cmd.equals("unshift") ) {   // unshift stack

                args = nSOa( unshiftS(name,argS(2)) );

            }

        } else if ( id.equals("Tu") ) {

            Tu t = Tuvo(args);

            if ( cmd.equals("x") ) {
                t.x = argd();

            } else if ( cmd.equals("y") ) {
                t.y = argd();

            } else if ( cmd.equals("z") ) {
                t.z = argd();

            } else if ( cmd.equals("p") ) {     // 2D or 3D position
                // The 2D or 3D choice reads the field tu, not the turtle t named by args. It
                // follows the drawing turtle's mode even when another turtle is addressed.
                if (tu.dd) t.sp(argdP());
                else t.sp(argXYZ());

            } else if ( cmd.equals("h") ) {
                t.sh(argd());

            } else if ( cmd.equals("fd") ) {
                t.fd(argd());

            } else if ( cmd.equals("rt") ) {
                t.rt(argd());

            } else if ( cmd.equals("rti") ) {
                // Turns right by 180 minus the argument: 30 gives rt(150).
                t.rt(180.0-argd());

            } else if ( cmd.equals("bk") ) {
                t.fd(argd());

            } else if ( cmd.equals("lt") ) {
                t.lt(argd());

            } else if ( cmd.equals("lti") ) {
                // Turns left by 180 minus the argument: 30 gives lt(150).
                t.lt(180.0-argd());

            } else if ( cmd.equals("home") ) {
                t.home();

            } else if ( cmd.equals("yaw") ) {
                t.yaw(argd());

            } else if ( cmd.equals("pitch") ) {
                t.spitch(argd());
            }
            else if ( cmd.equals("roll") ) {
                t.sroll(argd());
            }
            else if ( cmd.equals("pw") ) {
                t.spw(argd());

            } else if ( cmd.equals("pd") ) {
                t.pd(argbo());

            } else if ( cmd.equals("pk") || cmd.equals("pc") ) {
                // "pc" is a synonym for "pk" on a turtle. In the S branch "pc" is an unrelated
                // prepend command.
                t.spk(argK());

            } else if ( cmd.equals("fk") || cmd.equals("fc") ) {
                t.sfk(argK());

            } else if ( cmd.equals("ftname") ) {
                t.setftname(argS(2));

            } else if ( cmd.equals("ftstyle") ) {
                t.setftstyle(argS(2));

            } else if ( cmd.equals("ftsize") ) {
                t.setftsize(argd());

            } else if ( cmd.equals("ftk") ) {
                t.ftk = argK();

            } else if ( cmd.equals("ftfd") ) {
                t.ftfd = argbo();

            } else if ( cmd.equals("ftshadk") ) {
                t.ftshadk = argK();

            } else if ( cmd.equals("ftshadsize") ) {
                t.ftshadsize = argd();

            } else if ( cmd.equals("ftshadang") ) {
                t.ftshadang = argd();

            } else if ( cmd.equals("ftshadoff") ) {
                t.ftshadoff = argd();

            } else if ( cmd.equals("lcsc") ) {
                t.lcsc(argdP());

            } else if ( cmd.equals("lcscx") ) {
                t.lcscx(argd());

            } else if ( cmd.equals("lcscy") ) {
                t.lcscy(argd());

            } else if ( cmd.equals("pl") ) {
                t.pl(argd());

            } else if ( cmd.equals("ploff") ) {
                // ploff, plpf or plon, plpd and plpu are shorthands for pl with 0.0, 1.0, 2.0 and
                // 3.0.
                t.pl(0.0);

            } else if ( cmd.equals("plpf") || cmd.equals("plon") ) {
                t.pl(1.0);

            } else if ( cmd.equals("plpd") ) {
                t.pl(2.0);

            } else if ( cmd.equals("plpu") ) {
                t.pl(3.0);

            } else if ( cmd.equals("plsc") ) {
                t.plsc(argd());

            } else if ( cmd.equals("plxoff") ) {
                t.plxoff(argd());

            } else if ( cmd.equals("plyoff") ) {
                t.plyoff(argd());

            } else if ( cmd.equals("plseg") ) {
                t.plseg(argd());

            } else if ( cmd.equals("plsleep") ) {
                t.plsleep(argd());

            } else if ( cmd.equals("plpw") ) {
                t.plpw(argd());

            } else if ( cmd.equals("snap") ) {
                t.snap(argd());

            } else if ( cmd.equals("announce") ) {
                t.announce =  argbo();

            }

            // CuCu curve    ____________________________

        } else if ( id.equals("CuCu") ) {

            CuCu cu = CuCuvo(args);

            if ( cmd.equals("closed") ) {
                cu.setclosed(argbo());

            } else if ( cmd.equals("handles") ) {
                cu.sethandles(argbo());

            } else if ( cmd.equals("dpa") ) {
                cu.setdpa(argdPa());

            } else if ( cmd.equals("next") ) {
                cu.next();

            } else if ( cmd.equals("dPAt") ) {
                cu.dPAt(argi());

            } else if ( cmd.equals("ar") ) {
                CuCu cu1 = cu;
                // Only the curve's name is passed to ar; rr below takes the name the same way.
                ar(cu1.name);

            } else if ( cmd.equals("rr") ) {
                CuCu cu1 = cu;
                rr(cu1.name);

            } else if ( cmd.equals("r") ) {
                cu.render();

            } else if ( cmd.equals("addseg") ) { // addSegment
                dP t = argdP();
                // t is read first. p defaults to dP.a(t,5.0,5.0) and is replaced only when argc()
                // reports a further argument, so the second point is optional.
                dP p = dP.a(t,5.0,5.0);
                if ( argc() ) {
                    p = argdP();
                }
                // The points are passed as (p, t), the reverse of the order they were read.
                cu.addseg(p,t);

            } else if ( cmd.equals("close") ) { // closeSegment
                cu.closeseg();
            }

            // QuCu Quad curve ______________________________

        } else if ( id.equals("QuCu") ) {

            QuCu cu = QuCuvo(args);

            if ( cmd.equals("closed") ) {
                cu.setclosed(argbo());

            } else if ( cmd.equals("handles") ) {
                cu.sethandles(argbo());

            } else if ( cmd.equals("dpa") ) {
                cu.setdpa(argdPa());

            } else if ( cmd.equals("next") ) {
                cu.next();

            } else if ( cmd.equals("dPAt") ) {
                cu.dPAt(argi());

            }

            // Runs after every QuCu command, matched or not.
            cu.render();

            // B spline curve ___________________________

        } else if ( id.equals("BSCu") ) {

            BSCu cu = BSCuvo(args);

            if ( cmd.equals("closed") ) {
                cu.setclosed(argbo());

            } else if ( cmd.equals("handles") ) {
                cu.sethandles(argbo());

            } else if ( cmd.equals("dpa") ) {
                cu.setdpa(argdPa());

            } else if ( cmd.equals("boa") ) {
                boolean[] bo = argboa();

                cu.setboa(bo);

            } else if ( cmd.equals("deg") ) {
                cu.setdeg(argi());

            } else if ( cmd.equals("inc") ) {
                cu.setinc(argd());

            } else if ( cmd.equals("afdP") ) {
                cu.afdP();

            } else if ( cmd.equals("rmdP") ) {
                cu.rmdP();

            } else if ( cmd.equals("pk") ) {
                cu.setpk(argK());

            } else if ( cmd.equals("pw") ) {
                cu.setpw(argd());

            } else if ( cmd.equals("shadk") ) {
                cu.setpk(argK());

            } else if ( cmd.equals("shadw") ) {
                cu.setshadw(argd());

            } else if ( cmd.equals("scale") ) {
                cu.scale(argdP());
            }

            // Runs after every BSCu command, matched or not, so a property change is rendered at
            // once.
            cu.render();

            // Bu  Button ___________________

        } else if ( id.equals("Bu") ) {

            Bu bu = Buvo(args);

            if ( cmd.equals("ftname") ) {
                bu.setftname(argS(2));

            } else if ( cmd.equals("ftstyle") ) {
                bu.setftstyle(argS(2));

            } else if ( cmd.equals("ftsize") ) {
                bu.setftsize(argd());

            } else if ( cmd.equals("ftk") ) {
                bu.ftk = argK();

            } else if ( cmd.equals("rec") ) {
                bu.rec = argRec();

            } else if ( cmd.equals("tl") ) {
                bu.settl(argdP());

            } else if ( cmd.equals("img") ) {
                Img img = argImg();
                bu.img = img;

            } else if ( cmd.equals("pk") ) {
                // Needs bu.rec to be non-null, for example after a "rec" command, or pk and fk
                // throw NullPointerException.
                bu.rec.pk = argK();

            } else if ( cmd.equals("fk") ) {
                bu.rec.fk = argK();

            } else if ( cmd.equals("type") ) {
                bu.type = argS(2);

            } else if ( cmd.equals("labels") ) {
                bu.setlabels( argSa() );

            } else if ( cmd.equals("label") ) {
                bu.setlabel( argS() );

            } else if ( cmd.equals("i") ) {
                bu.seti( argi() );

            } else if ( cmd.equals("edpos") ) {
                // Same static LP flag as the slider and LP branches set.
                LP.setedpos(argbo());

            } else if ( cmd.equals("reset") ) {
                bu.reset();

            }

            // TA ____________________________

        } else if ( id.equals("TA") ) {

            TA ta = TAvo(args);

            if ( cmd.equals("ftname") ) {
                ta.setftname(argS(2));

            } else if ( cmd.equals("ftstyle") ) {
                ta.setftstyle(argS(2));

            } else if ( cmd.equals("ftsize") ) {
                ta.setftsize(argd());

            } else if ( cmd.equals("fk") ) {
                ta.fk(argK());

            } else if ( cmd.equals("ck") ) {
                ta.ck(argK());

            } else if ( cmd.equals("bk") ) {
                ta.bk(argK());

            } else if ( cmd.equals("clear") ) {
                ta.clear();

            } else if ( cmd.equals("editable") ) {
                ta.setEditable(argbo());

            }

            // LC canvas __________________________

        } else if ( id.equals("LC") ) {

            LC view = LCvo(args);

            if ( cmd.equals("w") ) {
                view.setw(argd());

            } else if ( cmd.equals("h") ) {
                view.seth(argd());

            } else if ( cmd.equals("s") ) {
                view.setsize(argdP());

            } else if ( cmd.equals("rec") ) {
                view.setrec(argRec());

            } else if ( cmd.equals("clip") ) {
                view.setclip(argRec());

            } else if ( cmd.equals("cvp") ) {
                view.scvp(argdP());

            } else if ( cmd.equals("scx") ) {
                view.tformscx(argd());

            } else if ( cmd.equals("scy") ) {
                view.tformscy(argd());

            } else if ( cmd.equals("sc") ) {
                view.tformsc(argdP());

            } else if ( cmd.equals("rsc") ) {
                view.tformrsc(argdP());

            } else if ( cmd.equals("asc") ) {
                view.tformasc(argdP());

            } else if ( cmd.equals("xy") ) {
                view.tformxy(argdP());

            } else if ( cmd.equals("rm") ) {
                view.rm = argi();

            } else if ( cmd.equals("fin") ) {    // no action

            } else if ( cmd.equals("fine") ) {
                // cmd equals "fine" in this branch, so the lookup uses the fixed key "fine".
                LScP a = (LScP)LScPh.get(cmd);
            } else if ( cmd.equals("rband") ) {  // rubberband
                // Starts or stops the rubber band on the field lc, not on the view chosen by args.
                boolean b = argbo();
                tta("rband:"+b);
                if (b) {
                    lc.rbStart();
                    tta("lc.rbStart()"+ " rb:"+b);
                } else {
                    lc.rbStop();
                }
            }

            // LP Layerpanel _____________________________

        } else if ( id.equals("LP") ) {

            LP lp = LPvo(args);

            if ( cmd.equals("tl") ) {
                lp.settl(argdP());

            } else if ( cmd.equals("nextx") ) {
                lp.nextx = argi();

            } else if ( cmd.equals("nexty") ) {
                lp.nexty = argi();

            } else if ( cmd.equals("edpos") ) {
                // Writes the static LP.edpos directly, without going through setedpos as the Sl
                // and Bu branches do.
                LP.edpos = argbo();

            } else if ( cmd.equals("layers") ) {
                lp.setkids(argSa());

            } else if ( cmd.equals("layer") ) {
                int i = argi();
                lp.attach(i);

            }

            // CC  chat client _______________________

        } else if ( id.equals("CC") ) {

            CC chat = CCvo(args);

            if ( cmd.equals("interpret") ) {
                chat.interpret = argbo();

            } else if ( cmd.equals("dc") ) {
                chat.dc = argbo();

            } else if ( cmd.equals("chatcodebase") ) {
                // A malformed URL leaves chatcodebase as it was and reports nothing.
                try {
                    chat.chatcodebase = new URL(argS(2));
                }
                catch (MalformedURLException e) {}

            } else if ( cmd.equals("port") ) {
                chat.setport(argi());

            } else if ( cmd.equals("loopsleep") ) {
                // loopsleep is static, so it applies to every CC, not only to chat.
                CC.loopsleep = argd();

            } else if ( cmd.equals("bong") ) {
                // bong is static and shared by every CC. bongoff runs only on the addressed
                // instance, and only when switching off.
                if (argbo()) {
                    CC.bong = true;
                } else {
                    CC.bong = false;
                    chat.bongoff();
                }

            } else if ( cmd.equals("deb") ) {
                chat.deb = argbo();

            }

            // LScP  ScrollPane _______________________

        } else if ( id.equals("LScP") ) {
            // no commands

            // LSpP  split pane __________

        } else if ( id.equals("LSpP") ) {

            LSpP lsp = LSpPvo(args);

            if ( cmd.equals("ret") ) {
                lsp.ret();

            } else if ( cmd.equals("max") ) {
                lsp.max();

            } else if ( cmd.equals("min") ) {
                lsp.min();

            } else if ( cmd.equals("div") ) {
                double a = argd();
                lsp.setDiv(a);
                // The divider value goes back into args through ndOa exactly as it was read.
                args = ndOa(a);

            } else if ( cmd.equals("divpc") ) {
                double pc = argd();
                lsp.setDivpc(pc);
                // As with div, the percentage is returned as given.
                args = ndOa(pc);

            } else if ( cmd.equals("name") ) {
                // name, host and hosttype only log "coming" and change nothing.
                tta("coming");

            } else if ( cmd.equals("host") ) {
                tta("coming");

            } else if ( cmd.equals("hosttype") ) {
                tta("coming");

            } else if ( cmd.equals("lcnull") ) {
                lsp.doLCnull();
            }

            // K   Colour ______________________________

        } else if ( id.equals("K") ) {

            // The looked-up colour stays in the field k after this call returns.
            k = Kvo(args);

            if ( cmd.equals("h") ) {
                k.h = argf();

            } else if ( cmd.equals("s") ) {
                k.ss(argf());

            } else if ( cmd.equals("v") ) {
                k.sv(argf());

            } else if ( cmd.equals("a") ) {
                k.sa(argi());

            } else if ( cmd.equals("r") ) {
                k.sr(argi());

            } else if ( cmd.equals("g") ) {
                k.sg(argi());

            } else if ( cmd.equals("b") ) {
                k.sb(argi());

            } else if ( cmd.equals("i") ) {
                k.si(argi());

            } else if ( cmd.equals("k") ) {
                k.sk(argK());

            } else if ( cmd.equals("ih") ) {
                // With a parenthesised argument, ih gets argdcp(). Without one, the no-argument ih
                // runs. "ah" below also calls ih, passing argd().
                if ( argop()) {
                    k.ih(argdcp());
                } else {
                    k.ih();
                }

            } else if ( cmd.equals("ah") ) {
                k.ih(argd());
            }

            // Rec  Rectangle ____________________________

        } else if ( id.equals("Rec") ) {

            Rec rec = Recvo(args);

            if ( cmd.equals("x") ) {
                rec.setx(argd());

            } else if ( cmd.equals("y") ) {
                rec.sety(argd());

            } else if ( cmd.equals("w") ) {
                rec.setw(argd());

            } else if ( cmd.equals("h") ) {
                rec.seth(argd());

            } else if ( cmd.equals("s") ) {
                rec.sets(argdP ());

            } else if ( cmd.equals("p") ) {
                rec.setp(argdP ());

            } else if ( cmd.equals("cp") ) {
                rec.setcp(argdP ());

            } else if ( cmd.equals("bl") ) {
                rec.setbl(argdP ());

            } else if ( cmd.equals("tr") ) {
                rec.settr(argdP ());

            } else if ( cmd.equals("bla") ) {
                rec.bla(argdP ());

            } else if ( cmd.equals("bls") ) {
                rec.bls(argdP ());

            } else if ( cmd.equals("cblo") ) {
                rec.cblo();

            } else if ( cmd.equals("ablo") ) {
                rec.ablo(argdP());

            } else if ( cmd.equals("dblo") ) {
                rec.dblo();

            } else if ( cmd.equals("cm") ) {
                rec.m = false;

            } else if ( cmd.equals("pk") ) {
                rec.setpk(argK());

            } else if ( cmd.equals("fk") ) {
                rec.setfk(argK());

            } else if ( cmd.equals("snap") ) {
                // Without a parenthesised argument, the rectangle snaps to the turtle's tu.snap.
                if ( argop()) {
                    rec.snap(argdcp());
                } else {
                    rec.snap(tu.snap);
                }

            } else if ( cmd.equals("d") ) {
                // d draws with rec.pk and fill false; f draws with rec.fk and fill true. Both draw
                // on lc with lc.offsg.
                lc.rRec(rec, lc.offsg, false, rec.pk);

            } else if ( cmd.equals("f") ) {
                lc.rRec(rec, lc.offsg, true, rec.fk);

            } else if ( cmd.equals("dPd") ) {
                // dPd first moves the rectangle to the given point, then draws it the same way as
                // d.
                rec.setp(argdP());
                lc.rRec(rec, lc.offsg, false, rec.pk);

            } else if ( cmd.equals("gpd") ) {
                // gpd moves the rectangle to the turtle's x and y, then draws it the same way as
                // d.
                rec.setp(new dP(tu.x,tu.y));
                lc.rRec(rec, lc.offsg, false, rec.pk);

            }

            // dP doublePoint ___________________

        } else if ( id.equals("dP") ) {

            dP p = dPvo(args);

            if ( cmd.equals("x") ) {            // x
                p.setx(argd());

            } else if ( cmd.equals("y") ) {       // y
                p.sety(argd());

            } else if ( cmd.equals("dp") ) {        // dp
                p.setdP(argdP());

            } else if ( cmd.equals("r") ) {       // r
                p.setr(argd());

            } else if ( cmd.equals("t") ) {       // t
                p.sett(argd());

            } else


                if ( cmd.equals("ae") ) {
                    args = ndPOa( p.ae (argdP()) );

                } else if ( cmd.equals("a") ) {
                    args = ndPOa( dP.a(p, argdP()) );

                } else if ( cmd.equals("m") ) {
                    args = ndPOa( dP.m(p, argdP()) );

                } else if ( cmd.equals("n") ) {
                    args = ndPOa( dP.n(p) );

                } else if ( cmd.equals("nx") ) {
                    args = ndPOa( dP.nx(p) );

                } else if ( cmd.equals("ny") ) {
                    args = ndPOa( dP.ny(p) );

                } else if ( cmd.equals("me") ) {
                    args = ndPOa( p.me (argdP()) );

                } else if ( cmd.equals("na") ) {
                    args = ndPOa( dP.na
                                  (p, argdP()) );
                } else if ( cmd.equals("nax") ) {
                    args = ndPOa( dP.nax
                                  (p, argdP()) );
                } else if ( cmd.equals("nay") ) {
                    args = ndPOa( dP.nay
                                  (p, argdP()) );
                } else if ( cmd.equals("nm") ) {
                    args = ndPOa( dP.nm
                                  (p, argdP()) );
                } else if ( cmd.equals("nmx") ) {
                    args = ndPOa( dP.nmx
                                  (p, argdP()) );
                } else if ( cmd.equals("nmy") ) {
                    args = ndPOa( dP.nmy
                                  (p, argdP()) );
                } else if ( cmd.equals("nam") ) {
                    args = ndPOa( dP.nam
                                  (p, argdP()) );
                } else if ( cmd.equals("nma") ) {
                    args = ndPOa( dP.nma
                                  (p, argdP()) );
                } else if ( cmd.equals("nxa") ) {
                    args = ndPOa( dP.nxa
                                  (p, argdP()) );
                } else if ( cmd.equals("nxax") ) {
                    args = ndPOa( dP.nxax
                                  (p, argdP()) );
                } else if ( cmd.equals("nxay") ) {
                    args = ndPOa( dP.nxay
                                  (p, argdP()) );
                } else if ( cmd.equals("nxm") ) {
                    args = ndPOa( dP.nxm
                                  (p, argdP()) );
                } else if ( cmd.equals("nxmx") ) {
                    args = ndPOa( dP.nxmx
                                  (p, argdP()) );
                } else if ( cmd.equals("nxmy") ) {
                    args = ndPOa( dP.nxmy
                                  (p, argdP()) );
                } else if ( cmd.equals("nxam") ) {
                    args = ndPOa( dP.nxam
                                  (p, argdP()) );
                } else if ( cmd.equals("nxma") ) {
                    args = ndPOa( dP.nxma
                                  (p, argdP()) );
                } else if ( cmd.equals("nya") ) {
                    args = ndPOa( dP.nya
                                  (p, argdP()) );
                } else if ( cmd.equals("nyax") ) {
                    args = ndPOa( dP.nyax
                                  (p, argdP()) );
                } else if ( cmd.equals("nyay") ) {
                    args = ndPOa( dP.nyay
                                  (p, argdP()) );
                } else if ( cmd.equals("nym") ) {
                    args = ndPOa( dP.nym
                                  (p, argdP()) );
                } else if ( cmd.equals("nymx") ) {
                    args = ndPOa( dP.nymx
                                  (p, argdP()) );
                } else if ( cmd.equals("nymy") ) {
                    args = ndPOa( dP.nymy
                                  (p, argdP()) );
                } else if ( cmd.equals("nyam") ) {
                    args = ndPOa( dP.nyam
                                  (p, argdP()) );
                } else if ( cmd.equals("nyma") ) {
                    args = ndPOa( dP.nyma
                                  (p, argdP()) );

                } else if ( cmd.equals("rand") ) {   // rand
                    args = ndOa( dP.rand(p) );

                } else if ( cmd.equals("ax") ) {   // ax
                    args = ndPOa( dP.ax(p,argd()) );

                } else if ( cmd.equals("ay") ) {   // ay
                    args = ndPOa( dP.ay(p,argd()) );

                } else if ( cmd.equals("am") ) {   // am
                    args = ndPOa( dP.am(p,argdP()) );

                } else if ( cmd.equals("ma") ) {   // ma
                    args = ndPOa( dP.ma(p,argdP()) );

                }


            // dPa Double point Array ______________________

        } else if ( id.equals("dPa") ) {

            dP[] pa = dPavo(args);

            if ( cmd.equals("ea") ) {      // elementAssign
                // Same order as in da: the index is read before the point, and a bad index throws
                // only after both have been read.
                pa[argi()] = argdP();

            } else if ( cmd.equals("ri") ) {     // removeIndex
                // ri, rdp and ie hand the result of a dP array method to dPahp under the array's
                // name, while ea writes into pa itself.
                dPahp(ghn(args),dP.dPari(pa, argi()));

            } else if ( cmd.equals("rdp") ) {    // removeDP
                dPahp(ghn(args),dP.dPardp(pa, argdP()));

            } else if ( cmd.equals("ie") ) {     // insertElement
                dPahp(ghn(args),dP.dPaie(pa, argi(), argcdP()));

            } else if ( cmd.equals("pop") ) {    // pop  Stack

                // Stack commands return their result into args. gp pushes tu.gp() in place of a
                // read point.
                args = popdP(ghn(args),pa);

            } else if ( cmd.equals("push") ) {   // push  Stack

                args = pushdP(ghn(args),pa,argdP());

            } else if ( cmd.equals("gp") ) {   // push turtle position
                args = pushdP(ghn(args),pa, tu.gp());

            } else if ( cmd.equals("shift") ) {   // shift  Stack

                args = shiftdP(ghn(args),pa);

            } else if ( cmd.equals("unshift") ) {   // unshift  Stack

                args = unshiftdP(ghn(args),pa, argdP());

            }

            // PCL ________________

        } else if ( id.equals("PCL") ) {

            PCL poly = PCLvo(args);

            if ( cmd.equals("draw") ) {
                poly.draw();

            } else if ( cmd.equals("hpw") ) {
                // hpw is static, so it applies to every PCL, not only to poly.
                PCL.hpw = argd();

            } else if ( cmd.equals("va") ) {
                dP[] vxa = argdPa ();
                poly.va = vxa;

            } else if ( cmd.equals("pads") ) {
                dP[] pads = argdPa ();
                // pads is static too, shared by all PCL objects.
                PCL.pads = pads;
            }


            // PCLa PCL array

        } else if ( id.equals("PCLa") ) {

            PCL[] pa = PCLavo(args);

            if ( cmd.equals("ea") ) {      // elementAssign
                // The index is read before the PCL, and the bounds check comes after both reads.
                pa[argi()] = argPCL();

            } else if ( cmd.equals("ri") ) {     // removeIndex
                // Removal results are passed to PCLahp under the array's name; ea above writes
                // into pa directly.
                PCLahp(ghn(args),PCL.PCLari(pa, argi()));
            }
            else if ( cmd.equals("rdp") ) {    // removeDP
                PCLahp(ghn(args),PCL.PCLardp(pa, argdP()));

            } else if ( cmd.equals("pop") ) {    // pop  Stack

                args = popPCL(ghn(args),pa);

            } else if ( cmd.equals("push") ) {   // push  Stack

                args = pushPCL(ghn(args),pa,argPCL());

            } else if ( cmd.equals("shift") ) {   // shift  Stack

                args = shiftPCL(ghn(args),pa);

            } else if ( cmd.equals("unshift") ) {   // unshift  Stack

                args = unshiftPCL(ghn(args),pa, argPCL());

            }

            // PCR ________________

        } else if ( id.equals("PCR") ) {

            PCR rp = PCRvo(args);

            if ( cmd.equals("draw") ) {
                rp.draw();
            }


            // PCRa PCR array

        } else if ( id.equals("PCRa") ) {

            PCR[] pa = PCRavo(args);

            if ( cmd.equals("ea") ) {      // elementAssign
                // The index is read before the PCR, and the bounds check comes after both reads.
                pa[argi()] = argPCR();

            } else if ( cmd.equals("ri") ) {     // removeIndex
                // Removal results are passed to PCRahp under the array's name.
                PCRahp(ghn(args),PCR.PCRari(pa, argi()));

            } else if ( cmd.equals("rdp") ) {    // removeDP
                PCRahp(ghn(args),PCR.PCRardp(pa, argdP()));

            } else if ( cmd.equals("pop") ) {    // pop  Stack

                args = popPCR(ghn(args),pa);

            } else if ( cmd.equals("push") ) {   // push  Stack

                args = pushPCR(ghn(args),pa,argPCR());

            } else if ( cmd.equals("shift") ) {   // shift  Stack

                args = shiftPCR(ghn(args),pa);

            } else if ( cmd.equals("unshift") ) {   // unshift  Stack

                args = unshiftPCR(ghn(args),pa, argPCR());

            }

            // Sh  shape _______________________________

        } else if ( id.equals("Sh") ) {

            // In this declaration Sh names the class; in the put calls of the S branch the name
            // resolves to the static table.
            Sh sh = Shvo(args);

            if ( cmd.equals("x") ) {
                sh.setx(argd());

            } else if ( cmd.equals("y") ) {
                sh.sety(argd());

            } else if ( cmd.equals("sc") ) {
                sh.sc = argd();

            } else if ( cmd.equals("dp") ) {
                sh.dp = argdP();

            } else if ( cmd.equals("pk") ) {
                sh.pk = argK();

            } else if ( cmd.equals("fk") ) {
                sh.fk = argK();

            } else if ( cmd.equals("tu") ) {
                sh.tu = argTu();

            } else if ( cmd.equals("stu") ) {
                sh.stu = argbo();

            } else if ( cmd.equals("s") ) {
                sh.stu();
            }

            // Img image ____________________

        } else if ( id.equals("Img") ) {

            Img i = Imgvo(args);

            if ( cmd.equals("x") ) {
                i.rec.setx(argd());

            } else if ( cmd.equals("y") ) {
                i.rec.sety(argd());

            } else if ( cmd.equals("cp") ) {
                i.rec.setcp(argdP());

            } else if ( cmd.equals("bl") ) {
                i.rec.setbl(argdP());

            } else if ( cmd.equals("f") ) {
                i.flush();
                // Only the local i is cleared; other references to the image are left as they are.
                i = null;

            }

            // AC _______________________________

        } else if ( id.equals("AC") ) {

            // AC only looks up the object, and no command acts on it here.
            ACvo(args);

            // Ci circle _______________________________

        } else if ( id.equals("Ci") ) {

            if ( cmd.equals("d") ) {
                // d, f and fd pass 1, 2 and 3 to rEll. The gp and dP forms below pass the same
                // three values with an extra point argument.
                lc.rEll(Civo(args), lc.offsg, 1);
            } else if ( cmd.equals("f") ) {
                lc.rEll(Civo(args), lc.offsg, 2);
            } else if ( cmd.equals("fd") ) {
                lc.rEll(Civo(args), lc.offsg, 3);
            } else if ( cmd.equals("gpd") ) {
                // The gp forms take that point from the turtle through tu.gp().
                lc.rEll(Civo(args), tu.gp(), lc.offsg, 1);
            } else if ( cmd.equals("gpf") ) {
                lc.rEll(Civo(args), tu.gp(), lc.offsg, 2);
            } else if ( cmd.equals("gpfd") ) {
                lc.rEll(Civo(args), tu.gp(), lc.offsg, 3);
            } else if ( cmd.equals("dPfd") ) {
                tta("dPfd found");
                dP b = argdP();
                tta("b:"+b);
                lc.rEll(Civo(args), b, lc.offsg, 3);
            } else if ( cmd.equals("dPafd") ) {
                dP[] da = argdPa();
                // Draws one circle per point, looking the circle up again on each pass. An empty
                // array draws nothing.
                for (int i=0;i<da.length ;i++ ) {
                    lc.rEll(Civo(args), da[i], lc.offsg, 3);
                }
            } else {

                Ci ci = Civo(args);

                if ( cmd.equals("pw") ) {
                    ci.pw = argd();
                }
                else if ( cmd.equals("pk") ) {
                    ci.pk = argK();
                }
                else if ( cmd.equals("fk") ) {
                    ci.fk = argK();
                }
                else {
                    // geometry changes are recomputed
                    if ( cmd.equals("cp") ) {
                        ci.cp = argdP();
                    }
                    else if ( cmd.equals("r") ) {
                        // Setting r also sets rx and ry to the same value. Setting rx or ry alone
                        // leaves r and the other radius as they were.
                        ci.r = argd();
                        ci.rx = ci.r;
                        ci.ry = ci.r;
                    }
                    else if ( cmd.equals("rx") ) {
                        ci.rx = argd();
                    }
                    else if ( cmd.equals("ry") ) {
                        ci.ry = argd();
                    }

                    // Runs for cp, r, rx and ry, and also for any other command that reaches this
                    // branch. pw, pk and fk skip it.
                    ci.com();
                }

            }

            // FFT _________________

        } else if ( id.equals("FFT") ) {

            FFT fft = FFTvo(args);

            if ( cmd.equals("l") ) {
                fft.setlength(argi());
            } else if ( cmd.equals("listtr") ) {
                fft.listtr();
            } else if ( cmd.equals("uw") ) {
                fft.uw();
            }


            // Wav objekt ...............................

        } else if ( id.equals("Wav") ) {

            if ( cmd.equals("samplerate") ) {
                Wavvo(args).setBitrate(argf());
            }

            else if ( cmd.equals("conn") ) {
                Wavvo(args).conn();
            }
            else if ( cmd.equals("mkl") )  {
                Wavvo(args).mkl();
            }
            else if ( cmd.equals("bigg") ) {
                Wavvo(args).bigg();
            }

            else if ( cmd.equals("play") ) {
                Wavvo(args).play();
            }
            else if ( cmd.equals("playwindow") ) {
                Wavvo(args).playWindow();
            }

            else if ( cmd.equals("rppw") ) {
                Wavvo(args).rppw();
            }

            else if ( cmd.equals("repplaywindow") ) {
                Wavvo(args).repplayWindow();
            }
            else if ( cmd.equals("blockrate") ) {
                Wavvo(args).blockrate = argf();
            }
            else if ( cmd.equals("blockbytes") ) {
                Wavvo(args).blockbytes = argd();
            }
            else if ( cmd.equals("databytes") ) {
                Wavvo(args).databytes = argd();
            }
            else if ( cmd.equals("announce") ) {
                Wavvo(args).announce = argbo();
            }
            else if ( cmd.equals("chs") ) {
                Wavvo(args).chs = argi();
            }
            else if ( cmd.equals("samplebits") ) {
                Wavvo(args).samplebits = argi();
            }
            else if ( cmd.equals("chshorts") ) {
                Wavvo(args).chshorts = argi();
            }
            else if ( cmd.equals("playbufsize") ) {
                Wavvo(args).playbufsize = argi();
            }
            else if ( cmd.equals("capbufsize") ) {
                Wavvo(args).capbufsize = argi();
            }
            else if ( cmd.equals("disres") ) {
                Wavvo(args).disres = argi();
            }
            else if ( cmd.equals("beth") ) {
                Wavvo(args).beth = argi();
            }
            else if ( cmd.equals("bedx") ) {
                Wavvo(args).bedx = argi();
            }
            else if ( cmd.equals("name") ) {
                Wavvo(args).name =  argS(true);
            }
            else if ( cmd.equals("save") ) {
                Wavvo(args).save(argS(true));
            }
            else if ( cmd.equals("resave") ) {
                Wavvo(args).resave();
            }
            else if ( cmd.equals("repeak") ) {
                Wavvo(args).repeak();
            }
            else if ( cmd.equals("fn") ) {
                Wavvo(args).fn =  argS(true);
            }
            else if ( cmd.equals("autoscale") ) {
                Wavvo(args).autoscale =  argi();
            }
            else if ( cmd.equals("autowig") ) {
                Wavvo(args).autowig =  argi();
            }
            else if ( cmd.equals("graph") ){
                if ( argop() ) {
                    int chs = argi();
                    // chs is read before cham, and a closing parenthesis is expected after them.
                    int cham = argci();
                    Wavvo(args).graph(chs,cham);
                    // argcp() is checked after graph(chs,cham) has run, so a missing close
                    // parenthesis is only logged.
                    if (!argcp()) {
                        tta("Wav.graph missing close paren");
                    }
                }
                else {
                    Wavvo(args).graph();
                }
            } else if ( cmd.equals("graphpeaks") ){
                Wavvo(args).graphpeaks = argbo();

            } else if ( cmd.equals("graphrms") ){
                Wavvo(args).graphrms = argbo();

            } else if ( cmd.equals("graphdiff") ){
                Wavvo(args).graphdiff  = argbo();

            } else if ( cmd.equals("ave") ) {
                // Java evaluates call arguments left to right, so argi() and then the two argci()
                // fill the parameters in order.
                Wavvo(args).ave(argi ()
                ,argci(),argci());

            } else if ( cmd.equals("ed") ) {  // edit
                Wavvo(args).ed();
            }
            else if ( cmd.equals("lcsc") ){
                Wavvo(args).lcsc(argdP());
            }
            else if ( cmd.equals("tta") ){
                Wav.tta(argS(true));
            }
            else if ( cmd.equals("tta1") ){
                Wav.tta1(argS(true));
            }

            else if ( cmd.equals("rf") ){
                Wavvo(args).rf = argd();
            }
            else if ( cmd.equals("rc") ){
                Wavvo(args).rc = argi();
            }
            else if ( cmd.equals("sm") ) {
                Wavvo(args).sm();

            } else if ( cmd.equals("synth") ) {
                Wavvo(args).synth();

            } else if ( cmd.equals("sine") ) {
                tta("Wav.sine depricated");

            } else if ( cmd.equals("binaural") ) {
                // Read order bf, l, r matches the order passed to Binaural.
                double bf = argd();
                double l = argcd();
                double r = argcd();
                Wavvo(args).Binaural(bf,l,r);
            }
            else if ( cmd.equals("da2Wav") ) {
                Wavvo(args).da2Wav(argda());
            }
            else if ( cmd.equals("norm") ) {
                Wavvo(args).normalize();

            } else if ( cmd.equals("ramp") ) {
                double l = argd();
                Wavvo(args).Ramp(l);
            }
            else if ( cmd.equals("rampsamp") ) {
                int s = argi();
                Wavvo(args).Rampsamp(s);
            }
            else if ( cmd.equals("list") ) {
                if ( argop() ) {
                    int st = argi();
                    // list takes (st) or (st, sp). Without a parenthesis, the no-argument list
                    // runs.
                    if ( argc() ) {
                        int sp = argi();
                        Wavvo(args).list(st,sp);
                    } else {
                        Wavvo(args).list(st);
                    }
                    if ( ! argcp() ) {
                        tta("Wav list missing closeparen");
                    }
                } else { // no int args
                    Wavvo(args).list();
                }

            } else if ( cmd.equals("sweep") ) {
                // The values are read as end, beg, len and passed to Sweep in that order.
                double end = argd();
                double beg = argcd();
                double len = argcd();
                Wavvo(args).Sweep(end,beg,len);

            } else if ( cmd.equals("square") ) {
                int freq = argi();
                Wavvo(args).square(freq);

            }

            else if ( cmd.equals("cpab") ) {

                Wavvo(args).cpab();

            } else if ( cmd.equals("cpba") ) {

                Wavvo(args).cpba();
            }
            else if ( cmd.equals("compab") ) {
                Wavvo(args).compab();

            } else if ( cmd.equals("compba") ) {
                Wavvo(args).compba();
            }

            else if ( cmd.equals("bs") ) {
                Wavvo(args).bs = argi();

            }

            else if ( cmd.equals("lx") ){
                Wavvo(args).setLx(argi());

            } else if ( cmd.equals("w") ){
                Wavvo(args).setW(argi());

            } else if ( cmd.equals("wig") ){
                Wavvo(args).setWig(argi());

            } else if ( cmd.equals("rec") ) {
                Wavvo(args).rec();

            } else if ( cmd.equals("tc") ) {
                Wavvo(args).tracecount = argi();

            } else if ( cmd.equals("mon") ) {
                Wavvo(args).mon();

            } else if ( cmd.equals("mode") ) {
                Wavvo(args).mode = argi();

            } else if ( cmd.equals("stop") ) {
                Wavvo(args).schtop();

            } else if ( cmd.equals("rmsss") ){
                Wavvo(args).rmsss = argi();

            } else if ( cmd.equals("tcrms") ){
                Wavvo(args).tcrms = argi();

            } else if ( cmd.equals("tymo") ){
                Wavvo(args).tymo = argl();

            } else if ( cmd.equals("crms") ){
                Wavvo(args).crms = argi();

            } else if ( cmd.equals("stpth") ){
                Wavvo(args).stpth = argi();

            } else if ( cmd.equals("lvlth") ){
                Wavvo(args).stpth = argi();

            } else if ( cmd.equals("coth") ){
                Wavvo(args).coth = argi();

            } else if ( cmd.equals("kth") ){
                Wavvo(args).kth = argi();

            } else if ( cmd.equals("expo") ){
                Wavvo(args).expo = argi();

            } else if ( cmd.equals("rbnorm") ) {
                Wavvo(args).rbNormalize();

            } else if ( cmd.equals("rbzoom") ) {
                Wavvo(args).rbZoom();

            } else if ( cmd.equals("zoomin") ) {
                Wavvo(args).zoomIn();

            } else if ( cmd.equals("zoomout") ) {
                Wavvo(args).zoomOut();

            } else if ( cmd.equals("zoomfull") ) {
                Wavvo(args).zoomFull();

            } else if ( cmd.equals("rbmute") ){
                Wavvo(args).rbMute();

            } else if ( cmd.equals("mute") ){
                Wavvo(args).mute();

            } else if ( cmd.equals("rbsave") ){
                Wavvo(args).rbSave(argS());

            } else if ( cmd.equals("rbcut") ) {
                Wavvo(args).rbCut();

            } else if ( cmd.equals("rbcreate") ) {
                // The name is read before any Wav lookup.
                String s = argS();
                // rbrec is set from lc.rbRec() before rbCreate runs, so rbCreate sees that
                // rectangle.
                Wavvo(args).rbrec = lc.rbRec();
                Wavvo(args).rbCreate(s);

            } else if ( cmd.equals("cut") ){
                Wavvo(args).cut();

            } else if ( cmd.equals("gb") ){
                Wavvo(args).gb = argi();

            } else if ( cmd.equals("locmax") ){
                Wavvo(args).locmax = argi();

            } else if ( cmd.equals("mutefactor") ){
                Wavvo(args).mutefactor = argd();

            } else if ( cmd.equals("bea") ){
                Wavvo(args).bea();

            } else if ( cmd.equals("beb") ){
                Wavvo(args).beb();


            }

            else if ( cmd.equals("popkill") ) {
                Wavvo(args).popkill();

            } else if ( cmd.equals("popmxth") ) {
                Wavvo(args).popmxth = argd();

            } else if ( cmd.equals("popadv") ) {
                Wavvo(args).popadv = argi();

            } else if ( cmd.equals("poppost") ) {
                Wavvo(args).poppost = argi();

            } else if ( cmd.equals("popddyth") ) {
                Wavvo(args).popddyth = argd();

            } else if ( cmd.equals("popdyth") ) {
                Wavvo(args).popdyth = argd();

            } else if ( cmd.equals("popd") ) {
                Wavvo(args).popd = argd();

            } else if ( cmd.equals("popki") ) {
                Wavvo(args).popki = argi();

            } else if ( cmd.equals("popss") ) {
                Wavvo(args).popss = argl();

            } else if ( cmd.equals("d1") ) {
                Wavvo(args).d1 = argd();

            } else if ( cmd.equals("e1") ) {
                Wavvo(args).e1 = argd();

            } else if ( cmd.equals("d2") ) {
                Wavvo(args).d2 = argd();

            } else if ( cmd.equals("e2") ) {
                Wavvo(args).e2 = argd();

            } else if ( cmd.equals("d3") ) {
                Wavvo(args).d3 = argd();

            } else if ( cmd.equals("e3") ) {
                Wavvo(args).e3 = argd();

            } else if ( cmd.equals("d4") ) {
                Wavvo(args).d4 = argd();

            } else if ( cmd.equals("e4") ) {
                Wavvo(args).e4 = argd();

            } else if ( cmd.equals("d5") ) {
                Wavvo(args).d5 = argd();

            } else if ( cmd.equals("e5") ) {
                Wavvo(args).e5 = argd();


            }

            else if ( cmd.equals("gb") ){
                Wavvo(args).gb = argi();
            }

        }

        // Wave objekt ...............................

        else if ( id.equals("Wave") ) {

            // Wave accepts samplerate but does nothing with it.
            if ( cmd.equals("samplerate") ) {
                // not supported for Wave
            }

            else if ( cmd.equals("mixer") ) {
                Wavevo(args).mixer();
            }

            else if ( cmd.equals("conn") ) {
                Wavevo(args).conn();
            }
            else if ( cmd.equals("mkl") )  {
                Wavevo(args).mkl();
            }
            else if ( cmd.equals("bigg") ) {
                Wavevo(args).bigg();
            }

            else if ( cmd.equals("play") ) {
                Wavevo(args).play();
            }

            else if ( cmd.equals("blockrate") ) {

                Wavevo(args).blockrate = argf();
            }
            else if ( cmd.equals("blockbytes") ) {
                Wavevo(args).blockbytes = argd();
            }
            else if ( cmd.equals("databytes") ) {
                Wavevo(args).databytes = argd();
            }
            else if ( cmd.equals("announce") ) {
                Wavevo(args).announce = argbo();
            }
            else if ( cmd.equals("chs") ) {
                Wavevo(args).chs = argi();
            }
            else if ( cmd.equals("samplebits") ) {
                Wavevo(args).samplebits = argi();
            }
            else if ( cmd.equals("chshorts") ) {
                Wavevo(args).chshorts = argi();
            }

            else if ( cmd.equals("pbs") ) {
                // Wave's "pbs" sets its pbs field. Wav uses the command "playbufsize", and
                // Wavegraph maps "pbs" to playbufsize.
                Wavevo(args).pbs = argi();
            }

            else if ( cmd.equals("capbufsize") ) {
                Wavevo(args).capbufsize = argi();
            }
            else if ( cmd.equals("disres") ) {
                Wavevo(args).disres = argi();
            }
            else if ( cmd.equals("beth") ) {
                Wavevo(args).beth = argi();
            }
            else if ( cmd.equals("bedx") ) {
                Wavevo(args).bedx = argi();
            }
            else if ( cmd.equals("name") ) {
                Wavevo(args).name =  argS(true);
            }
            else if ( cmd.equals("save") ) {
                Wavevo(args).save(argS(true));
            }
            else if ( cmd.equals("fn") ) {
                Wavevo(args).fn =  argS(true);
            }
            else if ( cmd.equals("autoscale") ) {
                Wavevo(args).autoscale =  argi();
            }
            else if ( cmd.equals("autowig") ) {
                Wavevo(args).autowig =  argi();
            } else if ( cmd.equals("graph") ){
                // On Wave, graph only logs a message.
                tta("Wave.graph  rebuild");

            } else if ( cmd.equals("graphpeaks") ){
                Wavevo(args).graphpeaks = argbo();

            } else if ( cmd.equals("graphrms") ){
                Wavevo(args).graphrms = argbo();

            } else if ( cmd.equals("graphdiff") ){
                Wavevo(args).graphdiff  = argbo();

            } else if ( cmd.equals("ave") ) {
                Wavevo(args).ave(argi ()
                ,argci(),argci());
            } else if ( cmd.equals("tta") ){
                // tta and tta1 are static on Wave, so no instance is looked up.
                Wave.tta(argS(true));
            } else if ( cmd.equals("tta1") ){
                Wave.tta1(argS(true));
            } else if ( cmd.equals("rf") ){
                Wavevo(args).rf = argd();
            } else if ( cmd.equals("rc") ){
                Wavevo(args).rc = argi();
            } else if ( cmd.equals("synth") ) {
                Wavevo(args).synth();

            } else if ( cmd.equals("sypp") ) {
                Wavevo(args).sypp();

            } else if ( cmd.equals("freq1") ) {
                Wavevo(args).freq1 = argd();

            } else if ( cmd.equals("pamp") ) {
                Wavevo(args).pamp = argd();

            } else if ( cmd.equals("bufftime") ) {
                Wavevo(args).bufftime = argd();

            } else if ( cmd.equals("sine") ) {
                // f and arc are required. pa defaults to 0.5 and chs to 2. Optional values are
                // positional, so chs can be given only after pa.
                double f = argd();
                double arc = argcd();
                double pa = 0.5;
                int chs = 2;
                if (argc()) {
                    pa = argd();
                }
                if (argc()) {
                    chs = argi();
                }
                Wavevo(args).Sine(f,arc,pa,chs );

            } else if ( cmd.equals("binaural") ) {
                double fa = argd();
                double fb = argcd();
                // fa and fb are required. sec defaults to 5.0 and pa to 0.5, and pa can be given
                // only after sec.
                double sec = 5.0;
                double pa = 0.5;
                if (argc()) {
                    sec = argd();
                }
                if (argc()) {
                    pa = argd();
                }
                Wavevo(args).Binaural(fa,fb,sec,pa);
            }
            else if ( cmd.equals("quad") ) {
                double fa = argd();
                double fb = argcd();
                double fc = argcd();
                double fd = argcd();
                // Four frequencies are required, with the same sec and pa defaults and order as
                // binaural.
                double sec = 5.0;
                double pa = 0.5;
                if (argc()) {
                    sec = argd();
                }
                if (argc()) {
                    pa = argd();
                }
                Wavevo(args).Quad(fa,fb,fc,fd,sec,pa);
            }
            else if ( cmd.equals("da2Wave") ) {
                Wavevo(args).da2Wave(argda());
            }
            else if ( cmd.equals("ramp") ) {
                double l = argd();
                // l is required. ami defaults to 1, pa to 0.5 and chs to 2, and they may only be
                // supplied in that order.
                int ami = 1;
                double pa = 0.5;
                int chs = 2;
                if (argc()) {
                    ami = argi();
                }
                if (argc()) {
                    pa = argd();
                }
                if (argc()) {
                    chs = argi();
                }
                Wavevo(args).Ramp(l,ami,pa,chs);
            }
            else if ( cmd.equals("dubramp") ) {
                // dubramp reads all three values: pa, then s, then e.
                double pa = argd();
                int s = argci();
                double e = argcd();
                Wavevo(args).dubRamp(pa,s,e);
            }
            else if ( cmd.equals("list") ) {
                // On Wave, list only logs a message.
                tta("rebuild");
            } else if ( cmd.equals("sweep") ) {
                double bf = argd();
                double ebf = argcd();
                // The int literal 5 is widened to 5.0. The defaults are sec 5.0, pa 0.5 and chs 2,
                // supplied in that order.
                double sec = 5;
                double pa = 0.5;
                int chs = 2;
                if (argc()) {
                    sec = argd();
                }
                if (argc()) {
                    pa = argd();
                }
                if (argc()) {
                    chs = argi();
                }
                Wavevo(args).Sweep(bf,ebf,sec,pa,chs);

            } else if ( cmd.equals("square") ) {
                int freq = argi ();
                Wavevo(args).square(freq);
            }
            else if ( cmd.equals("cpab") ) {
                Wavevo(args).cpab();
            } else if ( cmd.equals("cpba") ) {
                Wavevo(args).cpba();
            }
            else if ( cmd.equals("compab") ) {
                Wavevo(args).compab();
            } else if ( cmd.equals("compba") ) {
                Wavevo(args).compba();
            }
            else if ( cmd.equals("bs") ) {
                Wavevo(args).bs = argi();
            }
            else if ( cmd.equals("wig") ){
                Wavevo(args).setWig(argi());
            } else if ( cmd.equals("rec") ) {
                Wavevo(args).rec();
            } else if ( cmd.equals("tc") ) {
                Wavevo(args).tracecount = argi();
            } else if ( cmd.equals("mon") ) {
                Wavevo(args).mon();
            } else if ( cmd.equals("mode") ) {
                Wavevo(args).mode = argi();
            } else if ( cmd.equals("stop") ) {
                Wavevo(args).schtop();
            } else if ( cmd.equals("rmsss") ){
                Wavevo(args).rmsss = argi();
            } else if ( cmd.equals("tcrms") ){
                Wavevo(args).tcrms = argi();
            } else if ( cmd.equals("tymo") ){
                Wavevo(args).tymo = argl();
            } else if ( cmd.equals("crms") ){
                Wavevo(args).crms = argi();
            } else if ( cmd.equals("stpth") ){
                Wavevo(args).stpth = argi();
            } else if ( cmd.equals("lvlth") ){
                Wavevo(args).stpth = argi();
            } else if ( cmd.equals("coth") ){
                Wavevo(args).coth = argi();
            } else if ( cmd.equals("kth") ){
                Wavevo(args).kth = argi();
            } else if ( cmd.equals("expo") ){
                Wavevo(args).expo = argi();
            }
            else if ( cmd.equals("gb") ){
                Wavevo(args).gb = argi();
            }
            else if ( cmd.equals("locmax") ){
                Wavevo(args).locmax = argi();
            }
            else if ( cmd.equals("mutefactor") ){
                Wavevo(args).mutefactor = argd();
            }
            else if ( cmd.equals("popmxth") ) {
                Wavevo(args).popmxth = argd();

            } else if ( cmd.equals("popadv") ) {
                Wavevo(args).popadv = argi();

            } else if ( cmd.equals("poppost") ) {
                Wavevo(args).poppost = argi();

            } else if ( cmd.equals("popddyth") ) {
                Wavvo(args).popddyth = argd();

            } else if ( cmd.equals("popdyth") ) {
                Wavvo(args).popdyth = argd();

            } else if ( cmd.equals("popd") ) {
                Wavvo(args).popd = argd();

            } else if ( cmd.equals("popki") ) {
                Wavvo(args).popki = argi();

            } else if ( cmd.equals("popss") ) {
                Wavvo(args).popss = argl();
            }

            else if ( cmd.equals("d1") ) {
                Wavvo(args).d1 = argd();

            } else if ( cmd.equals("e1") ) {
                Wavvo(args).e1 = argd();

            } else if ( cmd.equals("d2") ) {
                Wavvo(args).d2 = argd();

            } else if ( cmd.equals("e2") ) {
                Wavvo(args).e2 = argd();

            } else if ( cmd.equals("d3") ) {
                Wavvo(args).d3 = argd();

            } else if ( cmd.equals("e3") ) {
                Wavvo(args).e3 = argd();

            } else if ( cmd.equals("d4") ) {
                Wavvo(args).d4 = argd();

            } else if ( cmd.equals("e4") ) {
                Wavvo(args).e4 = argd();

            } else if ( cmd.equals("d5") ) {
                Wavvo(args).d5 = argd();

            } else if ( cmd.equals("e5") ) {
                Wavvo(args).e5 = argd();
            }

            else if ( cmd.equals("gb") ){
                Wavvo(args).gb = argi();
            }

        }

        // Wavegraph ...............................

        else if ( id.equals("Wavegraph") ) {

            if ( cmd.equals("samplerate") ) {
                Wavegraphvo(args).setBitrate(argf());
            }

            else if ( cmd.equals("conn") ) {
                Wavegraphvo(args).conn();
            }
            else if ( cmd.equals("mkl") )  {
                Wavegraphvo(args).mkl();
            }
            else if ( cmd.equals("bigg") ) {
                Wavegraphvo(args).bigg();
            }

            else if ( cmd.equals("play") ) {
                Wavegraphvo(args).play();
            }
            else if ( cmd.equals("playwindow") ) {
                Wavegraphvo(args).playWindow();
            }

            else if ( cmd.equals("rppw") ) {
                Wavegraphvo(args).rppw();
            }

            else if ( cmd.equals("repplaywindow") ) {
                Wavegraphvo(args).repplayWindow();
            }
            else if ( cmd.equals("blockrate") ) {
                Wavegraphvo(args).blockrate = argf();
            }
            else if ( cmd.equals("blockbytes") ) {
                Wavegraphvo(args).blockbytes = argd();
            }
            else if ( cmd.equals("databytes") ) {
                Wavegraphvo(args).databytes = argd();
            }
            else if ( cmd.equals("announce") ) {
                Wavegraphvo(args).announce = argbo();
            }
            else if ( cmd.equals("chs") ) {
                Wavegraphvo(args).chs = argi();
            }
            else if ( cmd.equals("samplebits") ) {
                Wavegraphvo(args).samplebits = argi();
            }
            else if ( cmd.equals("chshorts") ) {
                Wavegraphvo(args).chshorts = argi();
            }

            else if ( cmd.equals("pbs") ) {
                // Wavegraph's "pbs" writes playbufsize.
                Wavegraphvo(args).playbufsize = argi();
            }

            else if ( cmd.equals("capbufsize") ) {
                Wavegraphvo(args).capbufsize = argi();
            }
            else if ( cmd.equals("disres") ) {
                Wavegraphvo(args).disres = argi();
            }
            else if ( cmd.equals("beth") ) {
                Wavegraphvo(args).beth = argi();
            }
            else if ( cmd.equals("bedx") ) {
                Wavegraphvo(args).bedx = argi();
            }
            else if ( cmd.equals("name") ) {
                Wavegraphvo(args).name =  argS(true);
            }
            else if ( cmd.equals("save") ) {
                Wavegraphvo(args).save(argS(true));
            }
            else if ( cmd.equals("resave") ) {
                Wavegraphvo(args).resave();
            }
            else if ( cmd.equals("repeak") ) {
                Wavegraphvo(args).repeak();
            }
            else if ( cmd.equals("fn") ) {
                Wavegraphvo(args).fn =  argS(true);
            }
            else if ( cmd.equals("autoscale") ) {
                Wavegraphvo(args).autoscale =  argi();
            }
            else if ( cmd.equals("autowig") ) {
                Wavegraphvo(args).autowig =  argi();
            }
            else if ( cmd.equals("graph") ){
                if ( argop() ) {
                    int chs = argi();
                    int cham = argci();
                    Wavegraphvo(args).graph(chs,cham);
                    if (!argcp()) {
                        tta("Wavegraph.graph missing close paren");
                    }
                }
                else {
                    Wavegraphvo(args).graph();
                }
            } else if ( cmd.equals("graphpeaks") ){
                Wavegraphvo(args).graphpeaks = argbo();

            } else if ( cmd.equals("graphrms") ){
                Wavegraphvo(args).graphrms = argbo();

            } else if ( cmd.equals("graphdiff") ){
                Wavegraphvo(args).graphdiff  = argbo();

            } else if ( cmd.equals("ave") ) {
                Wavegraphvo(args).ave(argi ()
                ,argci(),argci());

            } else if ( cmd.equals("ed") ) {  // edit
                Wavegraphvo(args).ed();

            }
            else if ( cmd.equals("lcsc") ){
                Wavegraphvo(args).lcsc(argdP());
            }
            else if ( cmd.equals("tta") ){
                Wavegraph.tta(argS(true));
            }
            else if ( cmd.equals("tta1") ){
                Wavegraph.tta1(argS(true));
            }
            else if ( cmd.equals("rf") ){
                Wavegraphvo(args).rf = argd();
            }
            else if ( cmd.equals("rc") ){
                Wavegraphvo(args).rc = argi();
            }
            else if ( cmd.equals("sm") ) {
                Wavegraphvo(args).sm();

            } else if ( cmd.equals("synth") ) {
                Wavegraphvo(args).synth();

            } else if ( cmd.equals("sine") ) {
                // The third value is boxed with Boolean.valueOf. The arguments are read left to
                // right: argd, argcd, argcbo.
                Wavegraphvo(args).Sine(argd ()
                ,argcd(),Boolean.valueOf(argcbo()));

            } else if ( cmd.equals("binaural") ) {
                double bf = argd();
                double l = argcd();
                double r = argcd();
                Wavegraphvo(args).Binaural(bf,l,r);
            }
            else if ( cmd.equals("da2Wavegraph") ) {
                Wavegraphvo(args).da2Wavegraph(argda());
            }
            else if ( cmd.equals("norm") ) {
                Wavegraphvo(args).normalize();

            } else if ( cmd.equals("ramp") ) {
                double l = argd();
                Wavegraphvo(args).Ramp(l);
            }
            else if ( cmd.equals("rampsamp") ) {
                int s = argi();
                Wavegraphvo(args).Rampsamp(s);
            }
            else if ( cmd.equals("list") ) {
                if ( argop() ) {
                    int st = argi();
                    if ( argc() ) {
                        int sp = argi();
                        Wavegraphvo(args).list(st,sp);
                    } else {
                        Wavegraphvo(args).list(st);
                    }
                    if ( ! argcp() ) {
                        tta("Wavegraph list missing closeparen");
                    }
                } else { // no int args
                    Wavegraphvo(args).list();
                }

            } else if ( cmd.equals("sweep") ) {
                double end = argd();
                double beg = argcd();
                double len = argcd();
                Wavegraphvo(args).Sweep(end,beg,len);

            } else if ( cmd.equals("square") ) {
                int freq = argi();
                Wavegraphvo(args).square(freq);

            }

            else if ( cmd.equals("cpab") ) {

                Wavegraphvo(args).cpab();

            } else if ( cmd.equals("cpba") ) {

                Wavegraphvo(args).cpba();
            }
            else if ( cmd.equals("compab") ) {
                Wavegraphvo(args).compab();

            } else if ( cmd.equals("compba") ) {
                Wavegraphvo(args).compba();
            }

            else if ( cmd.equals("bs") ) {
                Wavegraphvo(args).bs = argi();

            }

            else if ( cmd.equals("lx") ){
                Wavegraphvo(args).setLx(argi());

            } else if ( cmd.equals("w") ){
                Wavegraphvo(args).setW(argi());

            } else if ( cmd.equals("wig") ){
                Wavegraphvo(args).setWig(argi());

            } else if ( cmd.equals("rec") ) {
                Wavegraphvo(args).rec();

            } else if ( cmd.equals("tc") ) {
                Wavegraphvo(args).tracecount = argi();

            } else if ( cmd.equals("mon") ) {
                Wavegraphvo(args).mon();

            } else if ( cmd.equals("mode") ) {
                Wavegraphvo(args).mode = argi();

            } else if ( cmd.equals("stop") ) {
                Wavegraphvo(args).schtop();

            } else if ( cmd.equals("rmsss") ){
                Wavegraphvo(args).rmsss = argi();

            } else if ( cmd.equals("tcrms") ){
                Wavegraphvo(args).tcrms = argi();

            } else if ( cmd.equals("tymo") ){
                Wavegraphvo(args).tymo = argl();

            } else if ( cmd.equals("crms") ){
                Wavegraphvo(args).crms = argi();

            } else if ( cmd.equals("stpth") ){
                Wavegraphvo(args).stpth = argi();

            } else if ( cmd.equals("lvlth") ){
                Wavegraphvo(args).stpth = argi();

            } else if ( cmd.equals("coth") ){
                Wavegraphvo(args).coth = argi();

            } else if ( cmd.equals("kth") ){
                Wavegraphvo(args).kth = argi();

            } else if ( cmd.equals("expo") ){
                Wavegraphvo(args).expo = argi();

            } else if ( cmd.equals("rbnorm") ) {
                Wavegraphvo(args).rbNormalize();

            } else if ( cmd.equals("rbzoom") ) {
                Wavegraphvo(args).rbZoom();

            } else if ( cmd.equals("zoomin") ) {
                Wavegraphvo(args).zoomIn();

            } else if ( cmd.equals("zoomout") ) {
                Wavegraphvo(args).zoomOut();

            } else if ( cmd.equals("zoomfull") ) {
                Wavegraphvo(args).zoomFull();

            } else if ( cmd.equals("rbmute") ){
                Wavegraphvo(args).rbMute();

            } else if ( cmd.equals("mute") ){
                Wavegraphvo(args).mute();

            } else if ( cmd.equals("rbsave") ){
                Wavegraphvo(args).rbSave(argS());

            } else if ( cmd.equals("rbcut") ) {
                Wavegraphvo(args).rbCut();

            } else if ( cmd.equals("rbcreate") ) {
                String s = argS();
                // As in Wav, rbrec is set from lc.rbRec() before rbCreate runs.
                Wavegraphvo(args).rbrec = lc.rbRec();
                Wavegraphvo(args).rbCreate(s);

            } else if ( cmd.equals("cut") ){
                Wavegraphvo(args).cut();

            } else if ( cmd.equals("gb") ){
                Wavegraphvo(args).gb = argi();

            } else if ( cmd.equals("locmax") ){
                Wavegraphvo(args).locmax = argi();

            } else if ( cmd.equals("mutefactor") ){
                Wavegraphvo(args).mutefactor = argd();

            } else if ( cmd.equals("bea") ){
                Wavegraphvo(args).bea();

            } else if ( cmd.equals("beb") ){
                Wavegraphvo(args).beb();
            }

            else if ( cmd.equals("popkill") ) {
                Wavegraphvo(args).popkill();

            } else if ( cmd.equals("popmxth") ) {
                Wavegraphvo(args).popmxth = argd();

            } else if ( cmd.equals("popadv") ) {
                Wavegraphvo(args).popadv = argi();

            } else if ( cmd.equals("poppost") ) {
                Wavegraphvo(args).poppost = argi();

            } else if ( cmd.equals("popddyth") ) {
                Wavegraphvo(args).popddyth = argd();

            } else if ( cmd.equals("popdyth") ) {
                Wavegraphvo(args).popdyth = argd();

            } else if ( cmd.equals("popd") ) {
                Wavegraphvo(args).popd = argd();

            } else if ( cmd.equals("popki") ) {
                Wavegraphvo(args).popki = argi();

            } else if ( cmd.equals("popss") ) {
                Wavegraphvo(args).popss = argl();

            } else if ( cmd.equals("d1") ) {
                Wavegraphvo(args).d1 = argd();

            } else if ( cmd.equals("e1") ) {
                Wavegraphvo(args).e1 = argd();

            } else if ( cmd.equals("d2") ) {
                Wavegraphvo(args).d2 = argd();

            } else if ( cmd.equals("e2") ) {
                Wavegraphvo(args).e2 = argd();

            } else if ( cmd.equals("d3") ) {
                Wavegraphvo(args).d3 = argd();

            } else if ( cmd.equals("e3") ) {
                Wavegraphvo(args).e3 = argd();

            } else if ( cmd.equals("d4") ) {
                Wavegraphvo(args).d4 = argd();

            } else if ( cmd.equals("e4") ) {
                Wavegraphvo(args).e4 = argd();

            } else if ( cmd.equals("d5") ) {
                Wavegraphvo(args).d5 = argd();

            } else if ( cmd.equals("e5") ) {
                Wavegraphvo(args).e5 = argd();

            }

            else if ( cmd.equals("gb") ){
                Wavegraphvo(args).gb = argi();
            }

            // Menu _________________________

        } else if ( id.equals("Menu") ) {

            // Menu matches only the empty command and does nothing for it.
            if ( cmd.equals("") ) {

            }

            // LSort ..............

        } else if ( id.equals("LSort") ) {

            if ( cmd.equals("s") ) {
                LSortvo(args).setsize(argi());
            }
            else if ( cmd.equals("shuffle") ) {
                LSortvo(args).shuffle();

            } else if ( cmd.equals("render") ) {
                LSortvo(args).render();

            } else if ( cmd.equals("ss") ) {    // SetSizeShuffle

                // ss sets the size, shuffles and renders, in that order, looking the sorter up
                // afresh for each step.
                LSortvo(args).setsize(argi());
                LSortvo(args).shuffle();
                LSortvo(args).render();

            } else if ( cmd.equals("quick") ) {
                LSortvo(args).qs();

            } else if ( cmd.equals("bubble") ) {
                LSortvo(args).bubble();

            } else if ( cmd.equals("selection") ) {
                LSortvo(args).selection();

            } else if ( cmd.equals("insertion") ) {
                LSortvo(args).insertion();

            } else if ( cmd.equals("shell") ) {
                LSortvo(args).shell();

            }

            // Sc scene /////////////////////////////////

        } else if ( id.equals("Sc") ) {

            Sc s = Scvo(args);
            if ( cmd.equals("add") ) {
                s.add(argPP());
            }
            else if ( cmd.equals("r") ) {
                s.render();
            }
            else if ( cmd.equals("rL") ) {
                s.rotateLeft(argd());
            }
            else if ( cmd.equals("rR") ) {
                s.rotateRight(argd());
            }
            else if ( cmd.equals("rU") ) {
                s.rotateUp(argd());
            }
            else if ( cmd.equals("rD") ) {
                s.rotateDown(argd());
            }
            else if ( cmd.equals("tL") ) {
                s.translateLeft(argd());
            }
            else if ( cmd.equals("tR") ) {
                s.translateRight(argd());
            }
            else if ( cmd.equals("tLR") ) {
                s.translateLR(argd());
            }
            else if ( cmd.equals("tU") ) {
                s.translateUp(argd());
            }
            else if ( cmd.equals("tD") ) {
                s.translateDown(argd());
            }
            else if ( cmd.equals("tUD") ) {
                s.translateUD(argd());
            }
            else if ( cmd.equals("V") ) {
                s.adjustView(argd());
            }
            else if ( cmd.equals("sV") ) {
                s.setView(argd());
            }
            else if ( cmd.equals("aP") ) {
                s.adjustPort(argd());
            }
            else if ( cmd.equals("sP") ) {
                s.setPort(argd());

            }

            // PP //////////////////////

        } else if ( id.equals("PP") ) {

            // PP only looks up the object, and no command acts on it here.
            PPvo(args);


            // XYZa point array ////////////////////

        }

        else if ( id.equals("XYZa") ) {

            XYZ[] xyz3D = XYZavo(args);
            if ( cmd.equals("ea") ) {
                // The index is read before the XYZ, and the bounds check comes after both reads.
                xyz3D[argi()] = argXYZ();
            }
            else if ( cmd.equals("ri") ) {     // removeIndex
                // Removal and insert results are passed to XYZahp under the array's name.
                XYZahp(ghn(args)
                ,XYZ.XYZari(xyz3D,argi()));
            }
            else if ( cmd.equals("rxyz") ) {
                XYZahp(ghn(args)
                ,XYZ.XYZarxyz(xyz3D,argXYZ()));
            }
            else if ( cmd.equals("ie") ) {     // insertElement
                XYZahp(ghn(args)
                ,XYZ.XYZaie(xyz3D,argi(),argcXYZ()));

            }
            else if ( cmd.equals("pop") ) {    // pop  Stack
                args = popXYZ(ghn(args),xyz3D);

            }
            else if ( cmd.equals("push") ) {   // push  Stack
                args = pushXYZ(ghn(args),xyz3D,argXYZ());

            }
            else if ( cmd.equals("gp") ) {   // push turtle position
                // Pushes an XYZ built from the turtle's 3D position tu.t3p.
                args = pushXYZ(ghn(args),xyz3D
                , new XYZ(tu.t3p));
            }
            else if ( cmd.equals("shift") ) {   // shift  Stack

                args = shiftXYZ(ghn(args),xyz3D);

            }
            else if ( cmd.equals("unshift") ) {   // unshift Stack

                args = unshiftXYZ(ghn(args),xyz3D,argXYZ());

            }

        } else

            if ( cmd.equals("x") ) {

                // Reached only for an id matched by no branch above. Only "P" acts, and only for x
                // and y; anything else does nothing.
                if ( id.equals("P") ) {
                    Pvo(args).x = argi();
                }
            } else if ( cmd.equals("y") ) {

                if ( id.equals("P") ) {
                    // args[1] must be a java.awt.Point, or the cast throws ClassCastException. Its
                    // y is a public int field set in place.
                    Point p = (Point)args[1];
                    p.y = argi();
                }
            }
    }
}
