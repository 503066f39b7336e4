import java.awt.Point;
import java.io.File;
import java.util.Hashtable;

class Te extends Thread {
    LC lc;
    CC cc;
    Tu tu;
    /**
     * Holds the String values written back by rs, rfc, rfw, rlw, pbe, pae, ce and pce, keyed by
     * the name from ghn. It is static, so every Te thread shares it. Hashtable synchronizes single
     * calls only, and a null key or value makes put throw NullPointerException. In expressions the
     * name Sh resolves to this field; in declarations further down it is the type Sh.
     */
    static Hashtable Sh = new Hashtable();
    /**
     * Holds the trimmed String arrays stored by chompe, keyed by the ghn name. It is static and
     * shared like Sh, with the same rule on nulls.
     */
    static Hashtable Sah = new Hashtable();

   /**
    * Evaluates operation on the tagged value o. The type tag is the String in o[0], and for "d"
    * and "P" the payload is o[1]. The result is usually a new tagged array from one of the n*Oa
    * builders. When the type and operation pair is not matched, or the operation only has a side
    * effect, o itself comes back, so an unknown operation returns silently rather than throwing.
    * Extra arguments are pulled by the arg* helpers while a branch runs. Java evaluates call
    * arguments left to right, so in oa[argi()].equals(argS(2)) the index is consumed before the
    * string. A non-String o[0] throws ClassCastException.
    */
   Object[]dtvwp3(Object[] o,String operation,int upper){
	   String type =(String)o[0];
	   if (type.equals("Sl")){
		   Sl s=Slvo(o);
		   // These operations are tested before s.type, so they answer the same way whatever
		   // s.type is. edpos reads the static LP.edpos, not s.
		   if(operation.equals("svals"))
			   o=nSaOa(s.svals);
		   else if(operation.equals("tl"))
			   o=ndPOa(s.tl);
		   else if(operation.equals("hostlp"))
			   o=nLPOa(s.hostlp);
		   else if(operation.equals("edpos"))
			   o=nboOa(LP.edpos);
		   else if(operation.equals("hsv"))
			   o=nboOa(s.k.hsv);
		   else if(operation.equals("save"))
			   o=nboOa(s.save);
		   else if(operation.equals("layer"))
			   o=ndOa( s.getlayer());
		   else if(s.type.equals("r")){
			   // i truncates toward zero, while ri rounds half to even. For v = -2.5, i gives -2
			   // and ri gives -2.0; for 3.5 they give 3 and 4.0.
			   if(operation.equals("ul"))
				   o=ndOa( s.ul);
			   else if(operation.equals("ll"))
				   o=ndOa( s.ll);
			   else if(operation.equals("i"))
				   o=ndOa( (int)s.v);
			   else if(operation.equals("ri"))
				   o=ndOa( Math.rint(s.v));
		   }else if(s.type.equals("i")){
			   if(operation.equals("ul"))
				   o=ndOa( s.ul);
			   else if(operation.equals("ll"))
				   o=ndOa( s.ll);
			   else if(operation.equals("i"))
				   o=ndOa( (int)s.v);
			   else if(operation.equals("ri"))
				   o=ndOa( Math.rint(s.v));
		   }else if(s.type.equals("Sa")){
			   if(operation.equals("ul"))
				   o=ndOa( s.ul);
			   else if(operation.equals("ll"))
				   o=ndOa( s.ll);
		   }else if(s.type.equals("K")){
			if(operation.equals("h"))
			   o=ndOa( s.k.h);
			else if(operation.equals("s"))
			   o=ndOa( s.k.s);
			else if(operation.equals("a"))
			   o=ndOa( s.k.a);
			else if(operation.equals("r"))
			   o=ndOa( s.k.r);
			else if(operation.equals("g"))
			   o=ndOa( s.k.g);
			else if(operation.equals("b"))
			   o=ndOa( s.k.b);
			else if(operation.equals("i"))
			   o=ndOa( s.k.i);
			else if(operation.equals("eq")){
			    // argop's result is kept so that argcp runs only when argop returned true, keeping
			    // the two calls paired whether or not the third argument is present.
			    boolean lparen=argop();
				K n=argK();
				// When argc() is true a third K is read and the three-argument K.eq is used;
				// otherwise the two-argument form is used.
				if(argc()){
				   o=nboOa( K.eq(s.k,n,argK()));
				}else{
				   o=nboOa( K.eq(s.k,n));
				}
				if(lparen){argcp();};
			}else if(operation.equals("v"))
			   o=ndOa( s.k.v);
		   }else if(s.type.equals("dP")){
			// v and dp both return td. ll/dpll and ul/dpul are aliases for dpll and dpul.
			dP td=s.dp;
			if(operation.equals("v"))
			   o=ndPOa( td);
			else if(operation.equals("dp"))
			   o=ndPOa( td);
			else if(operation.equals("x"))
			   o=ndOa( td.x);
			else if(operation.equals("y"))
			   o=ndOa( td.y);
			else if(operation.equals("r"))
			   o=ndOa( td.r);
			else if(operation.equals("t"))
			   o=ndOa( td.t);
			else if(operation.equals("boxy"))
			   o=nboOa( s.boxy);
			else if(operation.equals("eq"))
				o=nboOa(td.eq(argdP()));
			else if(operation.equals("ae"))
				o=ndPOa( td.ae(argdP()));
			else if(operation.equals("a"))
				o=ndPOa( dP.a(td,argdP()));
			else if(operation.equals("ax"))
				o=ndPOa(dP.ax(td,argd()));
			else if(operation.equals("ay"))
				o=ndPOa(dP.ay(td,argd()));
			else if(operation.equals("am"))
				o=ndPOa( dP.am(td,argdP()));
			else if(operation.equals("ma"))
				o=ndPOa( dP.ma(td,argdP()));
			else if(operation.equals("n"))
				o=ndPOa( dP.n(td));
			else if(operation.equals("nx"))
				o=ndPOa( dP.nx(td));
			else if(operation.equals("ny"))
				o=ndPOa( dP.ny(td));
			else if(operation.equals("m"))
				o=ndPOa( dP.m(td,argdP()));
			else if(operation.equals("me"))
				o=ndPOa( td.me(argdP()));
			else if((operation.equals("ll"))|| (operation.equals("dpll")))
				o=ndPOa( s.dpll);
			else if((operation.equals("ul"))|| (operation.equals("dpul")))
				o=ndPOa( s.dpul);
			else if(operation.equals("na"))
				o=ndPOa( dP.na(td,argdP()));
			else if(operation.equals("nax"))
				o=ndPOa( dP.nax(td,argdP()));
			else if(operation.equals("nay"))
				o=ndPOa( dP.nay(td,argdP()));
			else if(operation.equals("nm"))
				o=ndPOa( dP.nm(td,argdP()));
			else if(operation.equals("nmx"))
				o=ndPOa( dP.nmx(td,argdP()));
			else if(operation.equals("nmy"))
				o=ndPOa( dP.nmy(td,argdP()));
			else if(operation.equals("nam"))
				o=ndPOa( dP.nam(td,argdP()));
			else if(operation.equals("nma"))
				o=ndPOa( dP.nma(td,argdP()));
			else if(operation.equals("nxa"))
				o=ndPOa( dP.nxa(td,argdP()));
			else if(operation.equals("nxax"))
				o=ndPOa( dP.nxax(td,argdP()));
			else if(operation.equals("nxay"))
				o=ndPOa( dP.nxay(td,argdP()));
			else if(operation.equals("nxm"))
				o=ndPOa( dP.nxm(td,argdP()));
			else if(operation.equals("nxmx"))
				o=ndPOa( dP.nxmx(td,argdP()));
			else if(operation.equals("nxmy"))
				o=ndPOa( dP.nxmy(td,argdP()));
			else if(operation.equals("nxam"))
				o=ndPOa(dP.nxam(td,argdP()));
			else if(operation.equals("nxma"))
				o=ndPOa( dP.nxma(td,argdP()));
			else if(operation.equals("nya"))
				o=ndPOa( dP.nya(td,argdP()));
			else if(operation.equals("nyax"))
				o=ndPOa( dP.nyax(td,argdP()));
			else if(operation.equals("nyay"))
				o=ndPOa( dP.nyay(td,argdP()));
			else if(operation.equals("nym"))
				o=ndPOa( dP.nym(td,argdP()));
			else if(operation.equals("nymx"))
				o=ndPOa( dP.nymx(td,argdP()));
			else if(operation.equals("nymy"))
				o=ndPOa( dP.nymy(td,argdP()));
			else if(operation.equals("nyam"))
				o=ndPOa( dP.nyam(td,argdP()));
			else if(operation.equals("nyma"))
				o=ndPOa( dP.nyma(td,argdP()));
			else if(operation.equals("rand")){
				// rand returns a number through ndOa, not a dP.
				o=ndOa(dP.rand(td));
			}

		   }else if(s.type.equals("XYZ")){
			XYZ v=s.xyz;
			if(operation.equals("v"))
			   o=nXYZOa( v);
			else if(operation.equals("x"))
			   o=ndOa( v.x);
			else if(operation.equals("y"))
			   o=ndOa( v.y);
			else if(operation.equals("z"))
			   o=ndOa( v.z);
			else if(operation.equals("xyzll"))
			   o=nXYZOa( s.xyzll);
			else if(operation.equals("xyzul"))
			   o=nXYZOa( s.xyzul);
			else
				tta("argX XYZ. miss");
		   }else if(operation.equals("v")){
			// Reached only when s.type matches none of the types tested above. The r and i types
			// do not handle v, so for them o comes back unchanged.
			o=ndOa(s.v);
		   };
		}else if(type.equals("d")){
			 // o[1] must be a Double; any other payload throws ClassCastException.
			 double d=((Double)o[1]).doubleValue();
		 	 if(operation.equals("i"))
				o=ndOa((int)d);
			 else if(operation.equals("ri"))
				o=ndOa(Math.rint(d));

		}else if(type.equals("da")){
			// An index from argi outside the array throws ArrayIndexOutOfBoundsException.
			if(operation.equals("ea"))
				o=ndOa(davo(o)[argi()]);
			else if(operation.equals("as"))
				o=ndOa(davo(o).length);
		}else if(type.equals("Sa")){
			// name is the handle ghn gives for o. pop, push, shift and unshift act on what is
			// stored under it and wrap their String result with nSOa.
			String name=ghn(o);
			if(operation.equals("pop"))
				o=nSOa(popS(name));
			else if(operation.equals("push"))
				o=nSOa(pushS(name,argS(2)));
			else if(operation.equals("shift"))
				o=nSOa(shiftS(name));
			else if(operation.equals("unshift"))
				o=nSOa(unshiftS(name,argS(2)));
			// This if is separate from the one above, so it is also evaluated after pop, push,
			// shift and unshift, against the o they just replaced.
			if(operation.equals("chomp")){
				String[]oa=Savo(o);
				String[]result=new String[oa.length];
				for(int i=0;i<oa.length;i++)
					result[i]=oa[i].trim();
			}else if(operation.equals("chompe")){
				// trim strips leading and trailing chars up to and including ' ', so tabs and line
				// breaks go too: " a\t" becomes "a".
				String[]oa=Savo(o);
				String[]result=new String[oa.length];
				for(int i=0;i<oa.length;i++)
					result[i]=oa[i].trim();
				// chompe keeps the trimmed copy in Sah under name and returns o unchanged.
				Sah.put(name,result);
			}else{
				String[]oa=Savo(o);
				// An ea or ieq index out of range throws ArrayIndexOutOfBoundsException.
				if(operation.equals("ea"))
					o=nSOa(oa[argi()]);
				else if(operation.equals("l"))
					o=ndOa(oa.length);
				else if(operation.equals("ieq"))
					o=nboOa(oa[argi()].equals(argS(2)));
				else if(operation.equals("le")){
       				// The strict > keeps the first of equally long entries, so for {"ab","cd","e"}
       				// le gives "ab". An empty array makes oa[longest] throw.
       				int longest=0;
       				for(int i=0;i<oa.length;i++){
       					if(oa[i].length()>oa[longest].length())
       						longest=i;
       				};
       				o=nSOa(oa[longest]);
       			}else if(operation.equals("lei")){
       				// This is the same scan, returning the index. An empty array gives 0 here
       				// instead of throwing.
       				int longest=0;
       				for(int i=0;i<oa.length;i++){
       					if(oa[i].length()>oa[longest].length())
       						longest=i;
       				};
       				o=ndOa(longest);
       			}else if(operation.equals("lel")){
       				// This is the same scan, returning the length of the longest entry. An empty
       				// array throws.
       				int longest=0;
       				for(int i=0;i<oa.length;i++){
       					if(oa[i].length()>oa[longest].length())
       						longest=i;
       				};
       				o=ndOa(oa[longest].length());
       			}
			};
		}else if(type.equals("S")){
			String s=Svo(o);
			if(operation.equals("l"))
				o=ndOa(s.length());
			else if(operation.equals("isF"))
				o=nboOa(new File(s).isFile());
			else if(operation.equals("isD"))
				o=nboOa(new File(s).isDirectory());
			else if(operation.equals("eq"))
				o=nboOa(s.equals(argS(2))) ;
			else if(operation.equals("sw"))
				o=nboOa(s.startsWith(argS(2)));
			else if(operation.equals("cont"))
				o=nboOa(s.contains(argS(2)));
			else if(operation.equals("ew"))
				o=nboOa(s.endsWith(argS(2)));
			else if(operation.equals("ss")){
				// Without a second index, a negative n counts from the end: "hello" with -2 gives
				// "lo". With a second index both values go to substring unchanged, so a negative
				// one there throws StringIndexOutOfBoundsException.
				int n=argi();
				if(argc())
					o=nSOa(s.substring(n,argi()));
				else if(n<0)
					o=nSOa(s.substring(s.length()+n));
				else
					o=nSOa(s.substring(n));
			}else if(operation.equals("ssafter")){
				// A marker that does not occur yields the literal "empty", not an empty string.
				String marker=argS(2);
				if(s.lastIndexOf(marker)>-1)
					o=nSOa(s.substring(marker.length()));
				else
					o=nSOa("empty");
			}else if(operation.equals("w"))
				o=ndOa(tu.ftm.stringWidth(s));
			else if(operation.equals("h"))
				o=ndOa(tu.ftm.getHeight());
			else if(operation.equals("v")){
				// Starting at 0 means a string with no numeric prefix yields 0.
				o=ndOa((float)0);
				double val=0;
				int len=s.length();
				boolean valnow=true;
				// The prefix grows one char at a time and stops at the first one parseDouble
				// rejects, keeping the last value that parsed. "12.5kg" gives 12.5. "1e5" gives 1
				// because "1e" fails first. "-5", " 5" and ".5" give 0 because their one-char
				// prefix fails. parseDouble also accepts a trailing d or f, so "3f" gives 3.
				int i=1;
				// parse the longest leading prefix that is a number
				while(valnow && i<=len){
					try{
						val=Double.parseDouble(s.substring(0,i++));
						o=ndOa( val);
					}catch(NumberFormatException e){valnow=false;}
				};
			}else if(operation.equals("vsa")){
				// This is the same prefix scan as v, starting at the index from argi. An index
				// beyond the string length throws.
				String s1=s.substring(argi());
				o=ndOa((float)0);
				double val=0;
				int len=s1.length();
				boolean valnow=true;
				int i=1;
				while(valnow && i<=len){
					try{
						val=Double.parseDouble(s1.substring(0,i++));
						o=ndOa( val);
					}catch(NumberFormatException e){valnow=false;}
				};
			}else if(operation.equals("fw")){
				// Returns the text before the first space, or the whole string when there is none.
				// Only ' ' counts as a separator.
				int n=s.indexOf(" ");
				if (n>-1) s=s.substring(0,n);
				o=nSOa(s);
			}else if(operation.equals("lw")){
				// Returns the text after the last space, so a trailing space gives "". With no
				// space, s is returned whole.
				int n=s.lastIndexOf(" ");
				if(n>-1)
					if(n==s.length()){
						s="";
					}else{
						s=s.substring(n+1);
					}
				o=nSOa(s);
			}else{
				// name is the handle ghn gives for o. The operations ending in e, plus rs, rfc,
				// rfw and rlw, write t back into Sh under it; the others only return result. An
				// operation not listed here returns an empty String.
				String name=ghn(o);
				String  t=Svo(o);
				String result="";
				// Removes every ' ' one at a time while tabs and other whitespace stay, so "a b c"
				// gives "abc".
				if(operation.equals("ns")){
					int n=t.indexOf(" ");
					while(n>-1){
						if(n==t.length()){
							t=t.substring(0,n);
						}else{
							t=t.substring(0,n)+t.substring(n+1);
						}
						n=t.indexOf(" ");
					};
					result=t;
				}else if(operation.equals("rs")){
					int n=t.indexOf(" ");
					while(n>-1){
						if(n==t.length()){
							t=t.substring(0,n);
						}else{
							t=t.substring(0,n)+t.substring(n+1);
						}
						n=t.indexOf(" ");
					};
					result=t;
					Sh.put(name,t);
				}else if(operation.equals("rfc")){
					// Returns the first char and stores the rest. An empty string stores "" and
					// returns "".
					if(t.length()==0){
						result="";
					}else{
						if(t.length()==1){
							result=t;
							t="";
						}else{
							result=t.substring(0,1);
							t=t.substring(1);
						}
					};
					Sh.put(name,t);
				}else if(operation.equals("rfw")){
					// Returns the text before the first space and stores what follows it. With no
					// space, result stays "" and t is stored unchanged.
					int n=t.indexOf(" ");
					if (n>-1){
						result=t.substring(0,n);
						if (n==t.length()){
							t="";
						}else {
							t=t.substring(n+1);
						};
					}
					Sh.put(name,t);
				}else if(operation.equals("rlw")){
					// Returns the text after the last space and stores what precedes it. With no
					// space, result stays "" and t is stored unchanged.
					int n=t.lastIndexOf(" ");
					if (n>-1)
						if (n==t.length()){
							t="";
						}else {
							result=t.substring(n+1);
							t=t.substring(0,n);
						}
					Sh.put(name,t);
				}else if(operation.equals("pb")){
					// Pads on the left to width n, so "ab" with 5 gives "   ab". A string already
					// n long or longer is returned as is, never cut.
					int n=argi();
					int tl=t.length();
					if(n>tl){
						for(int i=tl;i<n;i++)
							t=" "+t;
					};
					result=t;
				}else if(operation.equals("pa")){
					// Pads on the right like pb, but the width is read with argci rather than
					// argi.
					int n=argci();
					int tl=t.length();
					if(n>tl){
						for(int i=tl;i<n;i++)
							t=t+" ";
					};
					result=t;
				}else if(operation.equals("pbe")){
					int n=argi();
					int tl=t.length();
					if(n>tl){
						for(int i=tl;i<n;i++)
							t=" "+t;
					};
					result=t;
					Sh.put(name,t);
				}else if(operation.equals("pae")){
					int n=argci();
					int tl=t.length();
					if(n>tl){
						for(int i=tl;i<n;i++)
							t=t+" ";
					};
					Sh.put(name,t);
					result=t;
				}else if(operation.equals("ce")){
					// argS(true) is appended; ce also stores the result, while c only returns it.
					// pce and pc prepend instead.
					t=t+argS(true);
					Sh.put(name,t);
					result=t;
				}else if(operation.equals("c")){
					t=t+argS(true);
					result=t;
				}else if(operation.equals("pce")){
					t=argS(true)+t;
					Sh.put(name,t);
					result=t;
				}else if(operation.equals("pc")){
					t=argS(true)+t;
					result=t;
				};
				o=nSOa(result);
			};
		}else if(type.equals("LP")){
               // edpos is read from the static LP.edpos, not from lp.
               LP lp=LPvo(o);
               if(operation.equals("edpos"))
                    o=nboOa(LP.edpos);
               else if(operation.equals("tl"))
                    o=ndPOa( lp.tl);
               else if(operation.equals("host"))
                    o=nSOa( lp.host);
               else if(operation.equals("nextx"))
                    o=ndOa( lp.nextx);
               else if(operation.equals("nexty"))
                    o=ndOa( lp.nexty);
               else if(operation.equals("layers"))
                    o=nSaOa( lp.kidsa);
               else if(operation.equals("layer"))
                    o=ndOa(lp.getlayer());
		}else if(type.equals("CC")){
               // The value CCvo returns is not kept. port and deb are read from the field cc,
               // while loopsleep and bong are static on CC. These are separate ifs, so every test
               // runs.
               CCvo(o);
               if(operation.equals("port"))
               	    o=ndOa( cc.port);
               if(operation.equals("loopsleep"))
               	    o=ndOa( CC.loopsleep);
               if(operation.equals("bong"))
               	    o=nboOa( CC.bong);
               if(operation.equals("deb"))
               	    o=nboOa( cc.deb);
		}else if(type.equals("LC")){
               // This local lc hides the field lc for the rest of the branch.
               LC lc=LCvo(o);
               if(operation.equals("w"))
                o=ndOa( lc.rec.w);
               else if(operation.equals("h"))
                o=ndOa( lc.rec.h);
               else if(operation.equals("s"))
                o=ndPOa( lc.rec.s);
               else if(operation.equals("sc"))
                o=ndPOa( lc.sc);
               else if(operation.equals("rec"))
                o=nRecOa( lc.rec);
               else if(operation.equals("clip"))
                o=nRecOa( new Rec(lc.clip));
               else if(operation.equals("vp"))
                o=ndPOa( lc.gvp());
               else if(operation.equals("rm"))
                o=ndOa( lc.rm);
               else if(operation.equals("rband"))
                o=nboOa( lc.rband);
		}else if(type.equals("LSpP")){
               LSpP lsp=LSpPvo(o);
               // Gives the divider location as a percentage of the length it can travel: the pane
               // size along the split minus the divider width. Width 410, divider 10 and location
               // 100 give 100*100/400 = 25. When the size equals the divider width, the double
               // division yields Infinity or NaN rather than throwing.
               if(operation.equals("divpc")){
               	  dP d=lsp.getSize(1);
               	  double div=0;
               	  double x=lsp.getDividerLocation();
               	  int di=lsp.getDividerSize();
               	  if (lsp.ori.equals("horz")){
               	  	div=100.0*x/(d.x-(double)di);
               	  }else{
               	  	div=100.0*x/(d.y-(double)di);
               	  };
               	  o=ndOa(div);
               }else if(operation.equals("div"))
                o=ndOa( lsp.getDividerLocation());
               else if(operation.equals("ls")||(operation.equals("ts"))){
               	  // Gives the pane before the divider. Its length along the split is the divider
               	  // location; the other dimension is the full size.
               	  dP d=lsp.getSize(1);
               	  double div=lsp.getDividerLocation();
               	  if (lsp.ori.equals("horz")){
               	  	o=ndPOa( div,d.y);
               	  }else{
               	  	o=ndPOa( d.x,div);
               	  };
               }else if((operation.equals("rs"))||(operation.equals("bs"))){
               	  // Gives the pane after the divider: size minus location minus divider width,
               	  // e.g. 410 - (100 + 10) = 300.
               	  dP d=lsp.getSize(1);
               	  int di=lsp.getDividerSize();
               	  double x=lsp.getDividerLocation();
               	  if (lsp.ori.equals("horz")){
               	  	o=ndPOa( (d.x)-(x+(double)di),d.y);
               	  }else{
               	  	o=ndPOa( d.x,(d.y)-(x+(double)di));
               	  };
               };
		}else if(type.equals("Tu")){
			// h is held in radians and returned in degrees, so PI/2 gives 90. xi and yi truncate
			// toward zero. p returns a dP when f.dd is true and otherwise an XYZ built from f.t3p.
			Tu f=Tuvo(o);
			if(operation.equals("x"))
				o=ndOa( f.x);
			else if(operation.equals("xi"))
				o=ndOa( (int)f.x);
			else if(operation.equals("y"))
				o=ndOa( f.y);
			else if(operation.equals("p"))
				if(f.dd)
					o=ndPOa(f.x,f.y);
				else
					o=nXYZOa(new XYZ(f.t3p));
			else if(operation.equals("yi"))
				o=ndOa( (int)f.y);
			else if(operation.equals("z"))
				o=ndOa( f.z);
			else if(operation.equals("h"))
				o=ndOa( (180/Math.PI)*f.h);
			else if(operation.equals("pw"))
				o=ndOa( f.pw);
			else if(operation.equals("pd"))
				o=nboOa( f.pd);
			else if(operation.equals("pk"))
				o=nKOa( f.pk);
			else if(operation.equals("lcsc"))
				o=ndPOa( f.lcsc);
			else if(operation.equals("pl"))
				o=ndOa(f.pl);
			else if(operation.equals("plsc"))
				o=ndOa(f.plsc);
			else if(operation.equals("plxoff"))
				o=ndOa(f.plxoff);
			else if(operation.equals("plyoff"))
				o=ndOa(f.plyoff);
			else if(operation.equals("plseg"))
				o=ndOa(f.plseg);
			else if(operation.equals("plsleep"))
				o=ndOa(f.plsleep);
			else if(operation.equals("plpw"))
				o=ndOa(f.plpw);
			else if(operation.equals("snap"))
				o=ndOa(f.snap);
			else if(operation.equals("ftname"))
				o=nSOa(f.ftname);
			else if(operation.equals("ftstyle"))
				o=ndOa(f.ftstyle);
			else if(operation.equals("ftsize"))
				o=ndOa(f.ftsize);
			else if(operation.equals("ftk"))
				o=nKOa(f.ftk);
			else if(operation.equals("ftfd"))
				o=nboOa(f.ftfd);
			else if(operation.equals("ftshadk"))
				o=nKOa(f.ftshadk);
			else if(operation.equals("ftshadsize"))
				o=ndOa(f.ftshadsize);
			else if(operation.equals("ftshadang"))
				o=ndOa(f.ftshadang);
			else if(operation.equals("ftshadoff"))
				o=ndOa(f.ftshadoff);
			else if(operation.equals("dmd"))
				o=ndOa(f.dmd);
			else if(operation.equals("dhmd"))
				o=ndOa(f.dhmd);
			else if(operation.equals("announce"))
				o=nboOa(f.announce);
       }else if(type.equals("CuCu")){
       	 CuCu n=CuCuvo(o);
       	 if(operation.equals("closed"))
       	 	o=nboOa(n.closed);
       	 else if(operation.equals("handles"))
       	 	o=nboOa(n.handles);
       	 else if(operation.equals("dpa"))
       	 	o=ndPaOa(n.dpa);
       	 else if(operation.equals("next"))
       	 	o=ndPOasrf(n.next());
       	 else if(operation.equals("dPAt"))
       	 	o=ndPOasrf(n.dPAt(argi()));
       }else if(type.equals("QuCu")){
       	 QuCu n=QuCuvo(o);
       	 if(operation.equals("closed"))
       	 	o=nboOa(n.closed);
       	 else if(operation.equals("handles"))
       	 	o=nboOa(n.handles);
       	 else if(operation.equals("dpa"))
       	 	o=ndPaOa(n.dpa);
       	 else if(operation.equals("next"))
       	 	o=ndPOasrf(n.next());
       	 else if(operation.equals("dPAt"))
       	 	o=ndPOasrf(n.dPAt(argi()));
       }else if(type.equals("BSCu")){
       	 // pk and shadk return a new K built from the stored value rather than the stored object.
       	 BSCu n=BSCuvo(o);
       	 if(operation.equals("closed"))
       	 	o=nboOa(n.closed);
       	 else if(operation.equals("handles"))
       	 	o=nboOa(n.handles);
       	 else if(operation.equals("dpa"))
       	 	o=ndPaOa(n.dpa);
       	 else if(operation.equals("boa"))
       	 	o=nboaOa(n.boa);
       	 else if(operation.equals("deg"))
       	 	o=ndOa(n.deg);
       	 else if(operation.equals("inc"))
       	 	o=ndOa(n.inc);
       	 else if(operation.equals("tpts"))
       	 	o=ndOa(n.tpts);
       	 else if(operation.equals("scale"))
       	 	o=ndPOa(new dP(n.scx,n.scy));
       	 else if(operation.equals("pk"))
       	 	o=nKOa((new K(n.pk)));
       	 else if(operation.equals("pw"))
       	 	o=ndOa(n.pw);
       	 else if(operation.equals("shadk"))
       	 	o=nKOa((new K(n.shadk)));
       	 else if(operation.equals("shadw"))
       	 	o=ndOa(n.shadw);
       }else if(type.equals("TA")){
       	 // clear runs ta.clear() and returns o as given.
       	 TA ta=TAvo(o);
       	 if(operation.equals("ftname"))
       	 	o=nSOa(ta.ftname);
       	 else if(operation.equals("ftstyle"))
       	 	o=ndOa(ta.ftstyle);
       	 else if(operation.equals("ftsize"))
       	 	o=ndOa(ta.ftsize);
       	 else if(operation.equals("fk"))
       	 	o=nKOa(ta.fk);
       	 else if(operation.equals("bk"))
       	 	o=nKOa(ta.bk);
       	 else if(operation.equals("ck"))
       	 	o=nKOa(ta.ck);
       	 else if(operation.equals("clear"))
       	 	ta.clear();
       	 else if(operation.equals("editable"))
       	 	o=nboOa(ta.isEditable());
       }else if(type.equals("Bu")){
       	 // ftname, ftstyle and ftsize are static on Bu, so they are the same for every Bu.
       	 Bu ta=Buvo(o);
       	 if(operation.equals("ftname"))
       	 	o=nSOa(Bu.ftname);
       	 else if(operation.equals("ftstyle"))
       	 	o=ndOa(Bu.ftstyle);
       	 else if(operation.equals("ftsize"))
       	 	o=ndOa(Bu.ftsize);
       	 else if(operation.equals("bk"))
       	 	o=nKOa(ta.bk);
       	 else if(operation.equals("type"))
       	 	o=nSOa(ta.type);
       	 else if(operation.equals("labels"))
       	 	o=nSaOa(ta.labels);
       	 else if(operation.equals("label"))
       	 	o=nSOa(ta.label);
       	 else if(operation.equals("i"))
       	 	o=ndOa(ta.i);
       }else if(type.equals("K")){
       	 K aK=Kvo(o);
       	 if(operation.equals("h"))
       	 	o=ndOa(aK.h);
       	 else if(operation.equals("s"))
       	 	o=ndOa(aK.s);
       	 else if(operation.equals("v"))
       	 	o=ndOa(aK.v);
       	 else if(operation.equals("r"))
       	 	o=ndOa(aK.r);
       	 else if(operation.equals("g"))
       	 	o=ndOa(aK.g);
       	 else if(operation.equals("b"))
       	 	o=ndOa(aK.b);
       	 else if(operation.equals("a"))
       	 	o=ndOa(aK.a);
       	 else if(operation.equals("i"))
       	 	o=ndOa(aK.i);
       	 else if(operation.equals("k"))
       	 	o=nKOa(aK);
       	 else if(operation.equals("eq")){
       	 	// This uses the same pairing of argop and argcp as the K case under Sl.
       	 	boolean lparen=argop();
       	 	K k=argK();
       	 	if(argc()){
       	 		o=nboOa( K.eq(aK,k,argK()));
       	 	}else{
       	 		o=nboOa( K.eq(aK,k));
       	 	};
       	 	if(lparen){argcp();};
       	 };
       }else if(type.equals("Rec")){
       	 // tr is computed as x+w, y+h, so x=10 and w=30 give 40. s builds a new dP from w and h.
       	 Rec aR=Recvo(o);
       	 if(operation.equals("x"))
       		o=ndOa( aR.x);
       	 else if(operation.equals("y"))
       		o=ndOa( aR.y);
       	 else if(operation.equals("w"))
       		o=ndOa( aR.w);
       	 else if(operation.equals("h"))
       		o=ndOa( aR.h);
       	 else if(operation.equals("s"))
       		o=ndPOa( new dP(aR.w,aR.h));
       	 else if(operation.equals("cp"))
       		o=ndPOa( aR.cp);
       	 else if(operation.equals("bl"))
       		o=ndPOa( aR.bl);
       	 else if(operation.equals("tr"))
       		o=ndPOa( new dP(aR.x+aR.w,aR.y+aR.h));
       	 else if(operation.equals("blo"))
       		o=ndPOa( aR.blo);
       	 else if(operation.equals("rect"))
       		o=nRectangleOa( aR.rect);
       	 else if(operation.equals("pk"))
       		o=nKOa( aR.pk);
       	 else if(operation.equals("fk"))
       		o=nKOa( aR.fk);
       	 else if(operation.equals("m"))
       		o=nboOa( aR.m);
       	 else if(operation.equals("cont"))
       		o=nboOa( aR.cont(argdP()));
       }else if(type.equals("dP")){
			// Handles the dP operations of the Sl dP case except v, boxy and the bound aliases.
			dP td=dPvo(o);
			if(operation.equals("x"))
			   o=ndOa( td.x);
			else if(operation.equals("y"))
			   o=ndOa( td.y);
			else if(operation.equals("r"))
			   o=ndOa( td.r);
			else if(operation.equals("t"))
			   o=ndOa( td.t);
			else if(operation.equals("dp"))
			   o=ndPOa( td);
			else if(operation.equals("eq"))
				o=nboOa(td.eq(argdP()));
			else if(operation.equals("ae"))
				o=ndPOa( td.ae(argdP()));
			else if(operation.equals("a"))
				o=ndPOa( dP.a(td,argdP()));
			else if(operation.equals("ax"))
				o=ndPOa(dP.ax(td,argd()));
			else if(operation.equals("ay"))
				o=ndPOa(dP.ay(td,argd()));
			else if(operation.equals("am"))
				o=ndPOa( dP.am(td,argdP()));
			else if(operation.equals("ma"))
				o=ndPOa( dP.ma(td,argdP()));
			else if(operation.equals("m"))
				o=ndPOa( dP.m(td,argdP()));
			else if(operation.equals("n"))
				o=ndPOa( dP.n(td));
			else if(operation.equals("nx"))
				o=ndPOa( dP.nx(td));
			else if(operation.equals("ny"))
				o=ndPOa( dP.ny(td));
			else if(operation.equals("me"))
				o=ndPOa( td.me(argdP()));
			else if(operation.equals("na"))
				o=ndPOa( dP.na(td,argdP()));
			else if(operation.equals("nax"))
				o=ndPOa( dP.nax(td,argdP()));
			else if(operation.equals("nay"))
				o=ndPOa( dP.nay(td,argdP()));
			else if(operation.equals("nm"))
				o=ndPOa( dP.nm(td,argdP()));
			else if(operation.equals("nmx"))
				o=ndPOa( dP.nmx(td,argdP()));
			else if(operation.equals("nmy"))
				o=ndPOa( dP.nmy(td,argdP()));
			else if(operation.equals("nam"))
				o=ndPOa( dP.nam(td,argdP()));
			else if(operation.equals("nma"))
				o=ndPOa( dP.nma(td,argdP()));
			else if(operation.equals("nxa"))
				o=ndPOa( dP.nxa(td,argdP()));
			else if(operation.equals("nxax"))
				o=ndPOa( dP.nxax(td,argdP()));
			else if(operation.equals("nxay"))
				o=ndPOa( dP.nxay(td,argdP()));
			else if(operation.equals("nxm"))
				o=ndPOa( dP.nxm(td,argdP()));
			else if(operation.equals("nxmx"))
				o=ndPOa( dP.nxmx(td,argdP()));
			else if(operation.equals("nxmy"))
				o=ndPOa( dP.nxmy(td,argdP()));
			else if(operation.equals("nxam"))
				o=ndPOa(dP.nxam(td,argdP()));
			else if(operation.equals("nxma"))
				o=ndPOa( dP.nxma(td,argdP()));
			else if(operation.equals("nya"))
				o=ndPOa( dP.nya(td,argdP()));
			else if(operation.equals("nyax"))
				o=ndPOa( dP.nyax(td,argdP()));
			else if(operation.equals("nyay"))
				o=ndPOa( dP.nyay(td,argdP()));
			else if(operation.equals("nym"))
				o=ndPOa( dP.nym(td,argdP()));
			else if(operation.equals("nymx"))
				o=ndPOa( dP.nymx(td,argdP()));
			else if(operation.equals("nymy"))
				o=ndPOa( dP.nymy(td,argdP()));
			else if(operation.equals("nyam"))
				o=ndPOa( dP.nyam(td,argdP()));
			else if(operation.equals("nyma"))
				o=ndPOa( dP.nyma(td,argdP()));
			else if(operation.equals("r"))
				o=ndOa( td.r);
			else if(operation.equals("t"))
				o=ndOa( td.t);
			else if(operation.equals("rand"))
				o=ndOa( dP.rand(td));
		}else if(type.equals("dPa")){
			// pop, push, shift and unshift pass the array and its ghn name to helpers that build
			// the result. c checks one point with dP.dPac.
			dP[] dpa=dPavo(o);
			if(operation.equals("ea"))
				o=ndPOa(dpa[argi()]);
			else if(operation.equals("l"))
				o=ndOa(dpa.length);
			else if(operation.equals("c"))
				o=nboOa( dP.dPac(dpa,argdP()));
			else if(operation.equals("ieq"))
				o=nboOa(dpa[argi()].equals(argdP()));
			else if(operation.equals("pop"))
				o=popdP(ghn(o),dpa);
			else if(operation.equals("push"))
				o=pushdP(ghn(o),dpa,argdP());
			else if(operation.equals("shift"))
				o=shiftdP(ghn(o),dpa);
			else if(operation.equals("unshift"))
				o=unshiftdP(ghn(o),dpa,argdP());
		}else if(type.equals("PCL")){
			// hpw and pads are static on PCL and do not depend on p.
			PCL p=PCLvo(o);
			if(operation.equals("l"))
				o=ndOa(p.va.length);
			else if(operation.equals("hpw"))
				o=ndOa(PCL.hpw);
			else if(operation.equals("ea"))
				o=ndPOa(p.va[argi()]);
			else if(operation.equals("c"))
				o=nboOa( dP.dPac(p.va,argdP()));
			else if(operation.equals("va"))
				o=ndPaOa(p.va);
			else if(operation.equals("pads"))
				o=ndPaOa(PCL.pads);
		}else if(type.equals("PCLa")){
			PCL[] pcla=PCLavo(o);
			if(operation.equals("ea"))
				o=nPCLOa(pcla[argi()]);
			else if(operation.equals("l"))
				o=ndOa(pcla.length);
			else if(operation.equals("ieq"))
				o=nboOa(pcla[argi()].equals(argPCL()));
			else if(operation.equals("pop"))
				o=popPCL(ghn(o),pcla);
			else if(operation.equals("push"))
				o=pushPCL(ghn(o),pcla,argPCL());
			else if(operation.equals("shift"))
				o=shiftPCL(ghn(o),pcla);
			else if(operation.equals("unshift"))
				o=unshiftPCL(ghn(o),pcla,argPCL());
		}else if(type.equals("PCR")){
			PCR r=PCRvo(o);
			if(operation.equals("rec"))
				o=nRecOa(r.rec);
		}else if(type.equals("PCRa")){
			PCR[] pcra=PCRavo(o);
			if(operation.equals("ea"))
				o=nPCROa(pcra[argi()]);
			else if(operation.equals("l"))
				o=ndOa(pcra.length);
			else if(operation.equals("ieq"))
				o=nboOa(pcra[argi()].equals(argPCR()));
			else if(operation.equals("pop"))
				o=popPCR(ghn(o),pcra);
			else if(operation.equals("push"))
				o=pushPCR(ghn(o),pcra,argPCR());
			else if(operation.equals("shift"))
				o=shiftPCR(ghn(o),pcra);
			else if(operation.equals("unshift"))
				o=unshiftPCR(ghn(o),pcra,argPCR());
		}else if(type.equals("Sh")){
			// Here Sh is the type; the static table of the same name is not involved.
			Sh s=Shvo(o);
			if(operation.equals("x"))
				o=ndOa(s.dp.x);
			else if(operation.equals("y"))
				o=ndOa(s.dp.y);
			else if(operation.equals("dp"))
				o=ndPOa(s.dp);
			else if(operation.equals("bw"))
				o=ndOa(s.bw);
			else if(operation.equals("bh"))
				o=ndOa(s.bh);
			else if(operation.equals("bounds"))
				o=nRectangleOa(s.bounds);
			else if(operation.equals("pk"))
				o=nKOa(s.pk);
			else if(operation.equals("fk"))
				o=nKOa(s.fk);
			else if(operation.equals("tu"))
				o=nTuOa(s.tu);
			else if(operation.equals("stu"))
				o=nboOa(s.stu);
		}else if(type.equals("Img")){
			Img s=Imgvo(o);
			if(operation.equals("x"))
				o=ndOa(s.rec.x);
			else if(operation.equals("y"))
				o=ndOa(s.rec.y);
			else if(operation.equals("w"))
				o=ndOa(s.rec.w);
			else if(operation.equals("h"))
				o=ndOa(s.rec.h);
			else if(operation.equals("cp"))
				o=ndPOa(s.rec.cp);
			else if(operation.equals("bl"))
				o=ndPOa(s.rec.bl);
			else if(operation.equals("rec"))
				o=nRecOa(s.rec);
			else if(operation.equals("rect"))
				o=nRectangleOa(s.rec.rect);
		}else if(type.equals("AC")){
			ACvo(o);
		}else if(type.equals("Ci")){
			// The draw operations pass mode 1, 2 or 3 to lc.rEll and return o unchanged, so the
			// caller gets the Ci back. Only the gp and dP forms supply a position.
			if(operation.equals("d")) {
				lc.rEll(Civo(o),lc.offsg,1);
			}else if(operation.equals("f")) {
				lc.rEll(Civo(o),lc.offsg,2);
			}else if(operation.equals("fd")) {
				lc.rEll(Civo(o),lc.offsg,3);
			}else if(operation.equals("gpd")) { // draw the circle at the turtle's position
				lc.rEll(Civo(o),tu.gp(), lc.offsg,1);
			}else if(operation.equals("gpf")) {
				lc.rEll(Civo(o),tu.gp(), lc.offsg,2);
			}else if(operation.equals("gpfd")) {
				lc.rEll(Civo(o),tu.gp(), lc.offsg,3);
			}else if(operation.equals("dPfd")) {
				tta("dPdf found");
				dP b=argdP();
				tta("b:"+b);
				lc.rEll(Civo(o),b, lc.offsg,3);
			}else if(operation.equals("dPafd")) {
				// Draws once per point, so an empty array draws nothing.
				dP[] tdpa=argdPa();
				for(int i=0;i<tdpa.length;i++) {
					lc.rEll(Civo(o),tdpa[i], lc.offsg,3);
				};
			}else {
				Ci ci=Civo(o);
				if(operation.equals("cp"))
					o=ndPOa(ci.cp);
				else if(operation.equals("x"))
					o=ndOa(ci.cp.x);
				else if(operation.equals("y"))
					o=ndOa(ci.cp.y);
				else if(operation.equals("r"))
					o=ndOa(ci.r);
				else if(operation.equals("rx"))
					o=ndOa(ci.rx);
				else if(operation.equals("ry"))
					o=ndOa(ci.ry);
				else if(operation.equals("pw"))
					o=ndOa(ci.pw);
				else if(operation.equals("pk"))
					o=nKOa(ci.pk);
				else if(operation.equals("fk"))
					o=nKOa(ci.fk);
			};
		}else if(type.equals("FFT")){
			// listtr runs only for its side effect; every FFT operation returns o unchanged and
			// calls tta each time.
			FFT f=FFTvo(o);
			tta("fft hit");
			if(operation.equals("listtr"))
			   f.listtr();
		}else if(type.equals("Wav")){
		    // Each test calls Wavvo(o) again rather than keeping one reference. The operation
		    // grahdiff reads the field graphdiff; the name is matched as spelled.
		    if(operation.equals("samplerate"))
		    	o=ndOa(Wavvo(o).samplerate);
		    else if(operation.equals("locmax"))
		    	o=ndOa( Wavvo(o).locmax);
		    else if(operation.equals("mutefactor"))
		    	o=ndOa( Wavvo(o).mutefactor);
		    else if(operation.equals("fn"))
		    	o=nSOa( Wavvo(o).fn);
		    else if(operation.equals("blockrate"))
		    	o=ndOa( Wavvo(o).blockrate);
		    else if(operation.equals("blockbytes"))
		    	o=ndOa( Wavvo(o).blockbytes);
		    else if(operation.equals("databytes"))
		    	o=ndOa( Wavvo(o).databytes);
		    else if(operation.equals("announce"))
		    	o=nboOa( Wavvo(o).announce);
		    else if(operation.equals("chs"))
		    	o=ndOa( Wavvo(o).chs);
		    else if(operation.equals("samplebits"))
		    	o=ndOa( Wavvo(o).samplebits);
		    else if(operation.equals("chshorts"))
		    	o=ndOa( Wavvo(o).chshorts);
		    else if(operation.equals("playbufsize"))
		    	o=ndOa( Wavvo(o).playbufsize);
		    else if(operation.equals("capbufsize"))
		    	o=ndOa( Wavvo(o).capbufsize);
		    else if(operation.equals("beth"))
		    	o=ndOa( Wavvo(o).beth);
		    else if(operation.equals("bedx"))
		    	o=ndOa( Wavvo(o).bedx);
		    else if(operation.equals("name"))
		    	o=nSOa(Wavvo(o).name);
		    else if(operation.equals("ed"))
		    	Wavvo(o).ed();
		    else if(operation.equals("lcsc"))
		    	o=ndPOa(Wavvo(o).lcsc);
		    else if(operation.equals("tta"))
		    	Wav.tta(argS(true));
		    else if(operation.equals("tta1"))
		    	Wav.tta1(argS(true));
		    else if(operation.equals("rf"))
		    	o=ndOa(Wavvo(o).rf);
		    else if(operation.equals("rc"))
		    	o=ndOa(Wavvo(o).rc);
		    else if(operation.equals("bs"))
		    	o=ndOa(Wavvo(o).bs);
		    else if(operation.equals("scbr"))
		    	o=ndOa(Wavvo(o).scbr);
		    else if(operation.equals("lx"))
		    	o=ndOa(Wavvo(o).lx);
		    else if(operation.equals("w"))
		    	o=ndOa(Wavvo(o).w);
		    else if(operation.equals("graphrms"))
		    	o=nboOa(Wavvo(o).graphrms);
		    else if(operation.equals("graphpeaks"))
		    	o=nboOa(Wavvo(o).graphpeaks);
		    else if(operation.equals("grahdiff"))
		    	o=nboOa(Wavvo(o).graphdiff);
		    else if(operation.equals("rbrec"))
		    	o=nRecOa(Wavvo(o).rbrec);
		    else if(operation.equals("rband"))
		    	o=nboOa(Wavvo(o).lc.rband);
		    else if(operation.equals("wig"))
		    	o=ndOa(Wavvo(o).wig);
		    else if(operation.equals("rmsss"))
		    	o=ndOa(Wavvo(o).rmsss);
		    else if(operation.equals("crms"))
		    	o=ndOa(Wavvo(o).crms);
		    else if(operation.equals("tcrms"))
		    	o=ndOa(Wavvo(o).tcrms);
		    else if(operation.equals("tymo"))
		    	o=ndOa(Wavvo(o).tymo);
		    else if(operation.equals("gb"))
		    	o=ndOa(Wavvo(o).gb);
		    else if(operation.equals("becut"))
		    	o=ndOa(Wavvo(o).becut);
		    else if(operation.equals("popd"))
		    	o=ndOa(Wavvo(o).popd);
		    else if(operation.equals("popmxth"))
		    	o=ndOa(Wavvo(o).popmxth);
		    else if(operation.equals("popmx"))
		    	o=ndOa(Wavvo(o).popmx);
		    else if(operation.equals("popki"))
		    	o=ndOa(Wavvo(o).popki);
		    else if(operation.equals("popadv"))
		    	o=ndOa(Wavvo(o).popadv);
		    else if(operation.equals("poppost"))
		    	o=ndOa(Wavvo(o).poppost);
		    else if(operation.equals("popddyth"))
		    	o=ndOa(Wavvo(o).popddyth);
		    else if(operation.equals("popdyth"))
		    	o=ndOa(Wavvo(o).popdyth);
		    else if(operation.equals("popdy"))
		    	o=ndOa(Wavvo(o).popdy);
		    else if(operation.equals("popss"))
		    	o=ndOa(Wavvo(o).popss);
		    else if(operation.equals("d1"))
		    	o=ndOa(Wavvo(o).d1);
		    else if(operation.equals("e1"))
		    	o=ndOa(Wavvo(o).e1);
		    else if(operation.equals("d2"))
		    	o=ndOa(Wavvo(o).d2);
		    else if(operation.equals("e2"))
		    	o=ndOa(Wavvo(o).e2);
		    else if(operation.equals("d3"))
		    	o=ndOa(Wavvo(o).d3);
		    else if(operation.equals("e3"))
		    	o=ndOa(Wavvo(o).e3);
		    else if(operation.equals("d4"))
		    	o=ndOa(Wavvo(o).d4);
		    else if(operation.equals("e4"))
		    	o=ndOa(Wavvo(o).e4);
		    else if(operation.equals("d5"))
		    	o=ndOa(Wavvo(o).d5);
		    else if(operation.equals("e5"))
		    	o=ndOa(Wavvo(o).e5);
		    else if(operation.equals("tfw"))
		    	o=ndOa(Wavvo(o).tfw);
		    else if(operation.equals("gb"))
		    	o=ndOa(Wavvo(o).gb);
		}else if(type.equals("Wave")){
		    // Wave has pbs where Wav has playbufsize, and adds pamp, freq1 and bufftime; it has no
		    // ed.
		    if(operation.equals("samplerate"))
		    	o=ndOa(Wavevo(o).samplerate);
		    else if(operation.equals("locmax"))
		    	o=ndOa( Wavevo(o).locmax);
		    else if(operation.equals("mutefactor"))
		    	o=ndOa( Wavevo(o).mutefactor);
		    else if(operation.equals("fn"))
		    	o=nSOa( Wavevo(o).fn);
		    else if(operation.equals("blockrate"))
		    	o=ndOa( Wavevo(o).blockrate);
		    else if(operation.equals("blockbytes"))
		    	o=ndOa( Wavevo(o).blockbytes);
		    else if(operation.equals("databytes"))
		    	o=ndOa( Wavevo(o).databytes);
		    else if(operation.equals("announce"))
		    	o=nboOa( Wavevo(o).announce);
		    else if(operation.equals("chs"))
		    	o=ndOa( Wavevo(o).chs);
		    else if(operation.equals("samplebits"))
		    	o=ndOa( Wavevo(o).samplebits);
		    else if(operation.equals("chshorts"))
		    	o=ndOa( Wavevo(o).chshorts);
		    else if(operation.equals("pbs"))
		    	o=ndOa( Wavevo(o).pbs);
		    else if(operation.equals("capbufsize"))
		    	o=ndOa( Wavevo(o).capbufsize);
		    else if(operation.equals("beth"))
		    	o=ndOa( Wavevo(o).beth);
		    else if(operation.equals("bedx"))
		    	o=ndOa( Wavevo(o).bedx);
		    else if(operation.equals("name"))
		    	o=nSOa(Wavevo(o).name);
		    else if(operation.equals("lcsc"))
		    	o=ndPOa(Wavevo(o).lcsc);
		    else if(operation.equals("tta"))
		    	Wave.tta(argS(true));
		    else if(operation.equals("tta1"))
		    	Wave.tta1(argS(true));
		    else if(operation.equals("rf"))
		    	o=ndOa(Wavevo(o).rf);
		    else if(operation.equals("rc"))
		    	o=ndOa(Wavevo(o).rc);
		    else if(operation.equals("bs"))
		    	o=ndOa(Wavevo(o).bs);
		    else if(operation.equals("scbr"))
		    	o=ndOa(Wavevo(o).scbr);
		    else if(operation.equals("lx"))
		    	o=ndOa(Wavevo(o).lx);
		    else if(operation.equals("w"))
		    	o=ndOa(Wavevo(o).w);
		    else if(operation.equals("graphrms"))
		    	o=nboOa(Wavevo(o).graphrms);
		    else if(operation.equals("graphpeaks"))
		    	o=nboOa(Wavevo(o).graphpeaks);
		    else if(operation.equals("grahdiff"))
		    	o=nboOa(Wavevo(o).graphdiff);
		    else if(operation.equals("rbrec"))
		    	o=nRecOa(Wavevo(o).rbrec);
		    else if(operation.equals("rband"))
		    	o=nboOa(Wavevo(o).lc.rband);
		    else if(operation.equals("wig"))
		    	o=ndOa(Wavevo(o).wig);
		    else if(operation.equals("rmsss"))
		    	o=ndOa(Wavevo(o).rmsss);
		    else if(operation.equals("crms"))
		    	o=ndOa(Wavevo(o).crms);
		    else if(operation.equals("tcrms"))
		    	o=ndOa(Wavevo(o).tcrms);
		    else if(operation.equals("tymo"))
		    	o=ndOa(Wavevo(o).tymo);
		    else if(operation.equals("gb"))
		    	o=ndOa(Wavevo(o).gb);
		    else if(operation.equals("becut"))
		    	o=ndOa(Wavevo(o).becut);
		    else if(operation.equals("popd"))
		    	o=ndOa(Wavevo(o).popd);
		    else if(operation.equals("popmxth"))
		    	o=ndOa(Wavevo(o).popmxth);
		    else if(operation.equals("popmx"))
		    	o=ndOa(Wavevo(o).popmx);
		    else if(operation.equals("popki"))
		    	o=ndOa(Wavevo(o).popki);
		    else if(operation.equals("popadv"))
		    	o=ndOa(Wavevo(o).popadv);
		    else if(operation.equals("poppost"))
		    	o=ndOa(Wavevo(o).poppost);
		    else if(operation.equals("popddyth"))
		    	o=ndOa(Wavevo(o).popddyth);
		    else if(operation.equals("popdyth"))
		    	o=ndOa(Wavevo(o).popdyth);
		    else if(operation.equals("popdy"))
		    	o=ndOa(Wavevo(o).popdy);
		    else if(operation.equals("popss"))
		    	o=ndOa(Wavevo(o).popss);
		    else if(operation.equals("d1"))
		    	o=ndOa(Wavevo(o).d1);
		    else if(operation.equals("e1"))
		    	o=ndOa(Wavevo(o).e1);
		    else if(operation.equals("d2"))
		    	o=ndOa(Wavevo(o).d2);
		    else if(operation.equals("e2"))
		    	o=ndOa(Wavevo(o).e2);
		    else if(operation.equals("d3"))
		    	o=ndOa(Wavevo(o).d3);
		    else if(operation.equals("e3"))
		    	o=ndOa(Wavevo(o).e3);
		    else if(operation.equals("d4"))
		    	o=ndOa(Wavevo(o).d4);
		    else if(operation.equals("e4"))
		    	o=ndOa(Wavevo(o).e4);
		    else if(operation.equals("d5"))
		    	o=ndOa(Wavevo(o).d5);
		    else if(operation.equals("e5"))
		    	o=ndOa(Wavevo(o).e5);
		    else if(operation.equals("tfw"))
		    	o=ndOa(Wavevo(o).tfw);
		    else if(operation.equals("gb"))
		    	o=ndOa(Wavevo(o).gb);
		    else if(operation.equals("pamp"))
		    	o=ndOa(Wavevo(o).pamp);
		    else if(operation.equals("freq1"))
		    	o=ndOa(Wavevo(o).freq1);
		    else if(operation.equals("bufftime"))
		    	o=ndOa(Wavevo(o).bufftime);
		}else if(type.equals("Wavegraph")){
		    // Here pbs reads the field playbufsize.
		    if(operation.equals("samplerate"))
		    	o=ndOa(Wavegraphvo(o).samplerate);
		    else if(operation.equals("locmax"))
		    	o=ndOa( Wavegraphvo(o).locmax);
		    else if(operation.equals("mutefactor"))
		    	o=ndOa( Wavegraphvo(o).mutefactor);
		    else if(operation.equals("fn"))
		    	o=nSOa( Wavegraphvo(o).fn);
		    else if(operation.equals("blockrate"))
		    	o=ndOa( Wavegraphvo(o).blockrate);
		    else if(operation.equals("blockbytes"))
		    	o=ndOa( Wavegraphvo(o).blockbytes);
		    else if(operation.equals("databytes"))
		    	o=ndOa( Wavegraphvo(o).databytes);
		    else if(operation.equals("announce"))
		    	o=nboOa( Wavegraphvo(o).announce);
		    else if(operation.equals("chs"))
		    	o=ndOa( Wavegraphvo(o).chs);
		    else if(operation.equals("samplebits"))
		    	o=ndOa( Wavegraphvo(o).samplebits);
		    else if(operation.equals("chshorts"))
		    	o=ndOa( Wavegraphvo(o).chshorts);
		    else if(operation.equals("pbs"))
		    	o=ndOa( Wavegraphvo(o).playbufsize);
		    else if(operation.equals("capbufsize"))
		    	o=ndOa( Wavegraphvo(o).capbufsize);
		    else if(operation.equals("beth"))
		    	o=ndOa( Wavegraphvo(o).beth);
		    else if(operation.equals("bedx"))
		    	o=ndOa( Wavegraphvo(o).bedx);
		    else if(operation.equals("name"))
		    	o=nSOa(Wavegraphvo(o).name);
		    else if(operation.equals("ed"))
		    	Wavegraphvo(o).ed();
		    else if(operation.equals("lcsc"))
		    	o=ndPOa(Wavegraphvo(o).lcsc);
		    else if(operation.equals("tta"))
		    	Wavegraph.tta(argS(true));
		    else if(operation.equals("tta1"))
		    	Wavegraph.tta1(argS(true));
		    else if(operation.equals("rf"))
		    	o=ndOa(Wavegraphvo(o).rf);
		    else if(operation.equals("rc"))
		    	o=ndOa(Wavegraphvo(o).rc);
		    else if(operation.equals("bs"))
		    	o=ndOa(Wavegraphvo(o).bs);
		    else if(operation.equals("scbr"))
		    	o=ndOa(Wavegraphvo(o).scbr);
		    else if(operation.equals("lx"))
		    	o=ndOa(Wavegraphvo(o).lx);
		    else if(operation.equals("w"))
		    	o=ndOa(Wavegraphvo(o).w);
		    else if(operation.equals("graphrms"))
		    	o=nboOa(Wavegraphvo(o).graphrms);
		    else if(operation.equals("graphpeaks"))
		    	o=nboOa(Wavegraphvo(o).graphpeaks);
		    else if(operation.equals("grahdiff"))
		    	o=nboOa(Wavegraphvo(o).graphdiff);
		    else if(operation.equals("rbrec"))
		    	o=nRecOa(Wavegraphvo(o).rbrec);
		    else if(operation.equals("rband"))
		    	o=nboOa(Wavegraphvo(o).lc.rband);
		    else if(operation.equals("wig"))
		    	o=ndOa(Wavegraphvo(o).wig);
		    else if(operation.equals("rmsss"))
		    	o=ndOa(Wavegraphvo(o).rmsss);
		    else if(operation.equals("crms"))
		    	o=ndOa(Wavegraphvo(o).crms);
		    else if(operation.equals("tcrms"))
		    	o=ndOa(Wavegraphvo(o).tcrms);
		    else if(operation.equals("tymo"))
		    	o=ndOa(Wavegraphvo(o).tymo);
		    else if(operation.equals("gb"))
		    	o=ndOa(Wavegraphvo(o).gb);
		    else if(operation.equals("becut"))
		    	o=ndOa(Wavegraphvo(o).becut);
		    else if(operation.equals("popd"))
		    	o=ndOa(Wavegraphvo(o).popd);
		    else if(operation.equals("popmxth"))
		    	o=ndOa(Wavegraphvo(o).popmxth);
		    else if(operation.equals("popmx"))
		    	o=ndOa(Wavegraphvo(o).popmx);
		    else if(operation.equals("popki"))
		    	o=ndOa(Wavegraphvo(o).popki);
		    else if(operation.equals("popadv"))
		    	o=ndOa(Wavegraphvo(o).popadv);
		    else if(operation.equals("poppost"))
		    	o=ndOa(Wavegraphvo(o).poppost);
		    else if(operation.equals("popddyth"))
		    	o=ndOa(Wavegraphvo(o).popddyth);
		    else if(operation.equals("popdyth"))
		    	o=ndOa(Wavegraphvo(o).popdyth);
		    else if(operation.equals("popdy"))
		    	o=ndOa(Wavegraphvo(o).popdy);
		    else if(operation.equals("popss"))
		    	o=ndOa(Wavegraphvo(o).popss);
		    else if(operation.equals("d1"))
		    	o=ndOa(Wavegraphvo(o).d1);
		    else if(operation.equals("e1"))
		    	o=ndOa(Wavegraphvo(o).e1);
		    else if(operation.equals("d2"))
		    	o=ndOa(Wavegraphvo(o).d2);
		    else if(operation.equals("e2"))
		    	o=ndOa(Wavegraphvo(o).e2);
		    else if(operation.equals("d3"))
		    	o=ndOa(Wavegraphvo(o).d3);
		    else if(operation.equals("e3"))
		    	o=ndOa(Wavegraphvo(o).e3);
		    else if(operation.equals("d4"))
		    	o=ndOa(Wavegraphvo(o).d4);
		    else if(operation.equals("e4"))
		    	o=ndOa(Wavegraphvo(o).e4);
		    else if(operation.equals("d5"))
		    	o=ndOa(Wavegraphvo(o).d5);
		    else if(operation.equals("e5"))
		    	o=ndOa(Wavegraphvo(o).e5);
		    else if(operation.equals("tfw"))
		    	o=ndOa(Wavegraphvo(o).tfw);
		    else if(operation.equals("gb"))
		    	o=ndOa(Wavegraphvo(o).gb);
		}else if(type.equals("Menu")){
			// Menu, Aux and Sc accept no operation, so o is always returned unchanged.
			if(operation.equals(""))
					;
		}else if(type.equals("LSort")){
			if(operation.equals("s"))
			   o=ndOa( LSortvo(o).s);
		}else if(type.equals("Aux")){
			if(operation.equals(""))
					;
		}else if(type.equals("Sc")){
			if(operation.equals(""))
					;
		}else if(type.equals("PP")){
			PP p=PPvo(o);
			if(operation.equals("centroid"))
				o=nXYZOa(p.centroid);

		}else if(type.equals("XYZa")){
			// XYZ arrays take the same ea, l, c, ieq and stack operations as dP arrays.
			XYZ[]xyza=XYZavo(o);
			if(operation.equals("ea"))
				o=nXYZOa(xyza[argi()]);
			else if(operation.equals("l"))
				o=ndOa(xyza.length);
			else if(operation.equals("c"))
				o=nboOa( XYZ.XYZac(xyza,argXYZ()));
			else if(operation.equals("ieq"))
				o=nboOa(xyza[argi()].equals(argXYZ()));
			else if(operation.equals("pop"))
				o=popXYZ(ghn(o),xyza);
			else if(operation.equals("push"))
				o=pushXYZ(ghn(o),xyza,argXYZ());
			else if(operation.equals("shift"))
				o=shiftXYZ(ghn(o),xyza);
			else if(operation.equals("unshift"))
				o=unshiftXYZ(ghn(o),xyza,argXYZ());
		}else if(operation.equals("x") && type.equals("P")){
			// o[1] must be a java.awt.Point, or the cast throws ClassCastException.
			o=ndOa(((Point)o[1]).x);
		}else if(operation.equals("y")&&type.equals("P")){
			o=ndOa(((Point)o[1]).y);};

		// This runs after every branch, including unmatched ones, so with upper 3 even an
		// unchanged o goes through nSOa.
		if (upper==3){
			o=nSOa( o);
		};
		return o;

}

}
