import java.awt.Point;
import java.util.Hashtable;

class Te extends Thread {

	String sts;
	Rec rec;
	double d;
	Point p;
	dP dp;
	XYZ xyz;
	boolean boo;
	K k;
	Img img;
	LF lf;
	Bu lbu;
	LP lp;
	LC lc;
	TA ta;
	Tu tu;

	/**
	 * Variables local to this thread.
	 */
	Hashtable Sloch = new Hashtable<>();
	Hashtable dloch = new Hashtable<>();
	Hashtable dPloch = new Hashtable<>();

	/**
	 * Variables shared by all threads, one table per kind of value.
	 */
	static Hashtable Gmh = new Hashtable<>();
	/**
	 * Hashtable synchronizes each call on its own, so any Te thread may read or write these
	 * tables. A name should live in only one of them, since lookup returns the first match.
	 */
	static Hashtable dh = new Hashtable<>();
	static Hashtable dah = new Hashtable<>();
	static Hashtable shah = new Hashtable<>();
	static Hashtable boh = new Hashtable<>();
	static Hashtable boah = new Hashtable<>();
	static Hashtable Kh = new Hashtable<>();
	static Hashtable Sh = new Hashtable<>();
	static Hashtable Sah = new Hashtable<>();
	static Hashtable Primh = new Hashtable<>();
	static Hashtable Meth = new Hashtable<>();
	static Hashtable Tuh = new Hashtable<>();
	static Hashtable LFh = new Hashtable<>();
	static Hashtable LSpPh = new Hashtable<>();
	static Hashtable Slh = new Hashtable<>();
	static Hashtable Buh = new Hashtable<>();
	static Hashtable LPh = new Hashtable<>();
	static Hashtable LCh = new Hashtable<>();
	static Hashtable CCh = new Hashtable<>();
	static Hashtable TAh = new Hashtable<>();
	static Hashtable CuCuh = new Hashtable<>();
	static Hashtable QuCuh = new Hashtable<>();
	static Hashtable BSCuh = new Hashtable<>();
	static Hashtable Ph = new Hashtable<>();
	static Hashtable dPh = new Hashtable<>();
	static Hashtable dPah = new Hashtable<>();
	static Hashtable PCLh = new Hashtable<>();
	static Hashtable PCLah = new Hashtable<>();
	static Hashtable PCRh = new Hashtable<>();
	static Hashtable PCRah = new Hashtable<>();
	static Hashtable Imgh = new Hashtable<>();
	static Hashtable Rech = new Hashtable<>();
	static Hashtable Shh = new Hashtable<>();
	static Hashtable Cih = new Hashtable<>();
	static Hashtable FFTh = new Hashtable<>();
	static Hashtable Wavh = new Hashtable<>();
	static Hashtable Waveh = new Hashtable<>();
	static Hashtable Wavegraphh = new Hashtable<>();
	static Hashtable Menuh = new Hashtable<>();
	static Hashtable LSorth = new Hashtable<>();
	static Hashtable Sch = new Hashtable<>();
	static Hashtable PPh = new Hashtable<>();
	static Hashtable XYZh = new Hashtable<>();
	static Hashtable XYZah = new Hashtable<>();

	/**
	 * Accesses a variable by its name; depending on m it returns the value
	 * as operand (1), as text (2), as a declaration line (3), removes the
	 * variable (4), sets it from the next argument (5) or from the current value (6).
	 * An unknown name is returned as a string.
	 *
	 * @param key
	 * 	the variable name
	 * @param m
	 * 	the access mode
	 * @return the result array: type tag, value, name
	 */
	Object[] dtvp0(String key, int m) {
		// Slot 0 is the type tag and slot 1 the value. The tag stays "" when a mode yields
		// nothing, as after a removal. Slot 2 keeps the name for branches that only fill slots 0
		// and 1.
		Object[ ] vall = new Object[3];
		vall[0] = "";
		vall[2] = key;
		// Lookup stops at the first table holding the name. The three thread-local tables come
		// first, so a local hides a shared variable of the same name, and the shared tables are
		// searched in this fixed order.
		if (dloch.containsKey(key)) {
			if (m == 1) vall = ndOa(dlochg(key));
			else if (m == 2 || m == 3)
				vall = nSOa(Svo(dlochg(key)));
			else if (m == 4) dloch.remove(key);
			else if (m == 5) {
				Double di = new Double(argd());
				dloch.put(key, di);
				vall = nSOa(Svo(dlochg(key)));
			} else if (m == 6) dloch.put(key, new Double(rndto(d)));
		} else if (Sloch.containsKey(key)) {
			if (m == 1 || m == 2) {
				vall = nSOa(Slochg(key));
			} else if (m == 3) vall = nSOa(Slochg(key));
			else if (m == 4) Sloch.remove(key);
			else if (m == 5) {
				String ss = argS();
				Sloch.put(key, ss);
				tta("Sloch put s:" + key + " ss:" + ss);
			}
		} else if (dPloch.containsKey(key)) {
			if (m == 1) vall = ndPOa(dPlochg(key));
			else if (m == 2 || m == 3)
				vall = nSOa(Svo(dPlochg(key)));
			else if (m == 4) dPloch.remove(key);
			else if (m == 5) {
				dPloch.put(key, argdP());
				vall = nSOa(Svo(dPlochg(key)));
			} else if (m == 6) dloch.put(key, new Double(rndto(d)));
		} else if (dh.containsKey(key)) {
			// The tag is set before the mode check, so a removal still returns "d", with an empty
			// value slot.
			vall[0] = "d";
			if (m == 1) vall = ndOa(dhg(key));
			if (m == 2 || m == 3) vall = nSOa(Svo(dhg(key)));
			else if (m == 4) dh.remove(key);
			else if (m == 5) vall = dhp(key, argd());
			else if (m == 6) vall = dhp(key, rndto(d));
		} else if (dah.containsKey(key)) {
			double[ ] da = (double[ ])dah.get(key);
			if (m == 1) vall = ndaOa(dahg(key));
			if (m == 2) vall = nSOa(Svo(dahg(key)));
			if (m == 3) {
				// The listing form is the type word, then the name, then the value text, so the
				// line can be read back as a declaration.
				vall = nSOa("ada " + key + Svo(dahg(key)));
			} else if (m == 4) dah.remove(key);
			else if (m == 5) vall = dahp(key, argda());
		} else if (shah.containsKey(key)) {
			short[ ] sa = (short[ ])shah.get(key);
			if (m == 1) vall = nshaOa(shahg(key));
			if (m == 2) vall = nSOa(Svo(shahg(key)));
			if (m == 3) {
				vall = nSOa("asha " + key + Svo(shahg(key)));
			} else if (m == 4) shah.remove(key);
			else if (m == 5) vall = shahp(key, argsha());
		} else if (Primh.containsKey(key)) {
			// Any mode reads the value through teToke(key). Only mode 3 turns it into text, and
			// removal and assignment do nothing here.
			vall = teToke(key);
			if (m == 3) vall = nSOa(Svo(vall));
		} else if (Meth.containsKey(key)) {
			// Only listing (3) and removal (4) are handled; any other mode returns the empty-tag
			// result.
			if (m == 3)
				vall = nSOa(Methl(key, false) + "\n");
			else if (m == 4) removeMeth(key);
		} else if (boh.containsKey(key)) {
			vall[0] = "bo";
			if (m == 1) {
				vall[1] = boh.get(key);
			} else if (m == 2 || m == 3) {
				vall[0] = "S";
				vall[1] = Svo(((Boolean)boh.get(key)).booleanValue());
				if (m == 3) vall[1] = "abo " + key + " " + (String)vall[1];
			} else if (m == 4) boh.remove(key);
			else if (m == 5) boh.put(key, new Boolean(argbo()));
			else if (m == 6) boh.put(key, new Boolean(boo));
		} else if (boah.containsKey(key)) {
			vall[0] = "boa";
			if (m == 1) {
				vall[1] = boah.get(key);
			} else if (m == 2 || m == 3) {
				vall[0] = "S";
				Boolean[ ] ba = (Boolean[ ])boah.get(key);
				boolean[ ] bba = new boolean[ba.length];
				// Each element is unboxed, so a null element throws NullPointerException.
				for (int i = 0; i < ba.length; i++) {
					bba[i] = ba[i].booleanValue();
				}
				vall[1] = Svo(bba);
				if (m == 3) vall[1] = "abo " + key + " " + (String)vall[1];
			} else if (m == 4) boah.remove(key);
		} else if (Sh.containsKey(key)) {
			if (m == 1 || m == 2) vall = nSOa(Shg(key));
			else if (m == 3) vall = nSOa(Shg(key));
			else if (m == 4) Sh.remove(key);
			else if (m == 5) Sh.put(key, argS(2));
			else if (m == 6) tta("s:" + key + " m==6 in p0");
		} else if (Sah.containsKey(key)) {
			// When argosb() reports an index, only one element is accessed. An index outside the
			// array throws ArrayIndexOutOfBoundsException.
			if (argosb()) {
				int i = argi();
				String[ ] saa = (String[ ])Sah.get(key);
				String fo = saa[i];
				argcsb();
				String nx = nToke();
				// A token starting with "." is joined to the element text and resolved again, so
				// an element can name another variable whose member is wanted.
				if (nx.indexOf(".") == 0) {
					vall = dtvwp1(fo + nx, m);
				} else {
					// Any other token is put back in front of sts so the caller reads it next.
					if (nx != null) sts = nx + sts;
					if (m == 1 || m == 2) {
						vall = nSOa(fo);
					} else if (m == 3) {
						vall = nSOa("aS " + key + "[" + i + "] " + fo);
					} else if (m == 5) {
						// Writes into the stored array itself, so every thread sees the new
						// element.
						saa[i] = argS();
					}
				}
			} else if (m == 1 || m == 2) {
				// Without an index the whole array is returned or replaced.
				vall = nSaOa(key, Sah.get(key));
			} else if (m == 3) {
				vall = nSOa
					("aSa " + key + Svo((String[ ])Sah.get(key)));
			} else if (m == 4) Sah.remove(key);
			else if (m == 5) Sah.put(key, argSa());
		} else if (Ph.containsKey(key)) {
			vall[0] = "P";
			if (m == 1) vall[1] = Ph.get(key);
			else if (m == 2 || m == 3) {
				vall[0] = "S";
				vall[1] = Svo((Point)Ph.get(key));
				if (m == 3) vall[1] = "aP " + key + (String)vall[1];
			} else if (m == 4) Ph.remove(key);
			else if (m == 5) Ph.put(key, argP());
			else if (m == 6) Ph.put(key, p);
		} else if (dPah.containsKey(key)) {
			vall[0] = "dPa";
			if (m == 1) vall[1] = dPah.get(key);
			else if (m == 2 || m == 3) {
				vall[0] = "S";
				vall[1] = Svo((dP[ ])dPah.get(key));
				if (m == 3) vall[1] = "adPa " + key + (String)vall[1];
			} else if (m == 4) dPah.remove(key);
			else if (m == 5 || m == 6) tta("m=5 or 6 not satisfied");
		} else if (CuCuh.containsKey(key)) {
			if (m == 1) vall = nCuCuOa(CuCuhg(key));
			else if (m == 2) vall = nSOa(Svo(CuCuhg(key)));
			else if (m == 3) {
				vall = nSOa("aCuCu " + Svo(CuCuhg(key)));
			} else if (m == 4) CuCuh.remove(key);
			else if (m == 5) CuCuh.put(key, argCuCu());
			else if (m == 6) CuCuh.put(key, dp);
		} else if (QuCuh.containsKey(key)) {
			if (m == 1) vall = nQuCuOa(QuCuhg(key));
			else if (m == 2) vall = nSOa(Svo(QuCuhg(key)));
			else if (m == 3) {
				vall = nSOa("aQuCu " + Svo(QuCuhg(key)));
			} else if (m == 4) QuCuh.remove(key);
			else if (m == 5) QuCuh.put(key, argQuCu());
			else if (m == 6) QuCuh.put(key, dp);
		} else if (BSCuh.containsKey(key)) {
			if (m == 1) vall = nBSCuOa(BSCuhg(key));
			else if (m == 2) vall = nSOa(Svo(BSCuhg(key)));
			else if (m == 3) {
				vall = nSOa("aBSCu " + Svo(BSCuhg(key)));
			} else if (m == 4) BSCuh.remove(key);
			else if (m == 5) BSCuh.put(key, argBSCu());
			else if (m == 6) BSCuh.put(key, dp);
		} else if (XYZh.containsKey(key)) {
			vall[0] = "XYZ";
			if (m == 1) vall[1] = XYZh.get(key);
			else if (m == 2 || m == 3) {
				vall[0] = "S";
				vall[1] = Svo((XYZ)XYZh.get(key));
				if (m == 3) vall[1] = "aXYZ " + key + (String)vall[1];
			} else if (m == 4) XYZh.remove(key);
			else if (m == 5) XYZh.put(key, argXYZ());
			else if (m == 6) XYZh.put(key, xyz);
		} else if (Tuh.containsKey(key)) {
			Tu tu = (Tu)Tuh.get(key);
			if (m == 1) vall = nTuOa(tu);
			else if (m == 2) vall = nSOa(Svo(tu));
			else if (m == 3) {
				// The "asTu" form marks the value that is this thread's own current tu. Any other
				// value is written as a plain "aTu" declaration. LF, LP and LC below follow the
				// same rule.
				if (tu == this.tu)
					vall = nSOa("asTu " + Svo(tu));
				else
					vall = nSOa("aTu " + Svo(tu));
			} else if (m == 4) Tuh.remove(key);
			else if (m == 5) Tuh.put(key, argTu());
			else if (m == 6) Tuh.put(key, tu);
		} else if (Slh.containsKey(key)) {
			Sl sl = (Sl)Slh.get(key);
			if (m == 1) {
				// The stored type decides which field is returned. "Sa" is honoured only in mode
				// 2, and any unknown type falls back to the numeric value v.
				if (sl.type.equals("K")) vall = nKOa(sl.k);
				else if (sl.type.equals("dP")) vall = ndPOa(sl.dp);
				else if (sl.type.equals("XYZ")) vall = nXYZOa(sl.xyz);
				else vall = ndOa(sl.v);
			} else if (m == 2) {
				if (sl.type.equals("Sa")) vall = nSOa(sl.Sasv);
				else if (sl.type.equals("K")) vall = nKOa(sl.k);
				else if (sl.type.equals("dP")) vall = ndPOa(sl.dp);
				else if (sl.type.equals("XYZ")) vall = nXYZOa(sl.xyz);
				else vall = nSOa(Svo(sl.v));
			} else if (m == 3) {
				if (sl.type.equals("K")) vall = nKOa(sl.k);
				else if (sl.type.equals("dP")) vall = ndPOa(sl.dp);
				else if (sl.type.equals("XYZ")) vall = nXYZOa(sl.xyz);
				else vall = nSOa(Svo(sl.v));
			} else if (m == 4) {
				// The host panel is looked up before the slider is finished and removed, because
				// the host must be laid out again afterwards. The host name must be in LPh, or lpl
				// is null.
				LP lpl = (LP)LPh.get(sl.host);
				sl.dofin();
				Slh.remove(key);
				// Re-layout lets the host rearrange its remaining children.
				lpl.doLayout();
			} else if (m == 5) {
				Slh.put(key, argSl());
			} else if (m == 6) {
				Slh.put(key, sl);
			} else if (m == 7) {
				// Mode 7 exists only for this table and gives the full "aSl" declaration, while
				// mode 3 returns the plain value.
				vall = nSOa("aSl " + Svo(sl));
			}
		} else if (dPh.containsKey(key)) {
			vall[0] = "dP";
			if (m == 1) vall[1] = dPh.get(key);
			else if (m == 2 || m == 3) {
				vall[0] = "S";
				vall[1] = Svo((dP)dPh.get(key));
				if (m == 3) vall[1] = "adP " + key + (String)vall[1];
			} else if (m == 4) dPh.remove(key);
			else if (m == 5) dPh.put(key, argdP());
			else if (m == 6) dPh.put(key, dp);
		} else if (Imgh.containsKey(key)) {
			Img im = (Img)Imgh.get(key);
			if (m == 1) vall = nImgOa(im);
			else if (m == 2) vall = nSOa(Svo(im));
			else if (m == 3) vall = nSOa("aImg " + key);
			else if (m == 4) Imgh.remove(key);
			else if (m == 5) Imgh.put(key, argImg());
			else if (m == 6) Imgh.put(key, img);
		} else if (LFh.containsKey(key)) {
			vall[0] = "LF";
			if (m == 1) vall[1] = LFh.get(key);
			if (m == 2 || m == 3) {
				vall[0] = "S";
				vall[1] = Svo((LF)LFh.get(key));
				if (m == 3) {
					if (lf ==
						(LF)LFh.get(key))
						vall[1] = "asLF " + key + (String)vall[1];
					else
						vall[1] = "aLF " + key + (String)vall[1];
				}
			}
			else if (m == 4) ((LF)LFh.get(key)).dispose();
			else if (m == 5) LFh.put(key, argLF(1));
			else if (m == 6) LFh.put(key, lf);
		} else if (LPh.containsKey(key)) {
			if (m == 1) vall = nLPOa((LP)LPh.get(key));
			if (m == 2 || m == 3) {
				vall = nSOa(Svo((LP)LPh.get(key)));
				if (m == 3) {
					if (lp ==
						(LP)LPh.get(key))
						vall = nSOa("asLP " + key + (String)vall[1]);
					else
						vall = nSOa("aLP " + key + (String)vall[1]);
				}
			}
			else if (m == 4) {
				// The panel is finished before its entry is dropped, so its own cleanup still runs
				// while it is registered.
				LP lpa = (LP)LPh.get(key);
				lpa.dofin();
				LPh.remove(key);
			} else if (m == 6)
				LPh.put(key, lp);
		} else if (Buh.containsKey(key)) {
			Bu bu = (Bu)Buh.get(key);
			if (m == 1) vall = nBuOa(bu);
			else if (m == 2) vall = nSOa(Svo(bu));
			else if (m == 3) vall = nSOa("aBu " + Svo(bu));
			else if (m == 4) {
				bu.dofin();
				Buh.remove(key);
			} else if (m == 6)
				Buh.put(key, lbu);
		} else if (LCh.containsKey(key)) {
			if (m == 1) vall = nLCOa((LC)LCh.get(key));
			if (m == 2 || m == 3) {
				vall = nSOa(Svo((LC)LCh.get(key)));
				if (m == 3) {
					if (lc ==
						(LC)LCh.get(key))
						vall = nSOa("asLC " + key + (String)vall[1]);
					else
						vall = nSOa("aLC " + key + (String)vall[1]);
				}
			}
			else if (m == 4) {
				LC lca = (LC)LCh.get(key);
				lca.dofin();
				LCh.remove(key);
			} else if (m == 6)
				LCh.put(key, lc);
		} else if (CCh.containsKey(key)) {
			CC cc = (CC)CCh.get(key);
			if (m == 1) vall = nCCOa(cc);
			else if (m == 2) vall = nSOa(Svo(cc));
			else if (m == 3) vall = nSOa("aCC " + key + Svo(cc));
			else if (m == 4) {
				// whoa() runs before removal, in the same way dofin() does for the other
				// components.
				cc.whoa();
				CCh.remove(key);
			} else if (m == 6) {
				CCh.put(key, cc);
			}
		} else if (LSpPh.containsKey(key)) {
			LSpP lsp = (LSpP)LSpPh.get(key);
			if (m == 1) vall = nLSpPOa(lsp);
			if (m == 2) vall = nSOa(Svo(lsp));
			if (m == 3) vall = nSOa("aLSpP " + key + Svo(lsp));
			else if (m == 4) {
				lsp.dofin();
				LSpPh.remove(key);
			} else if (m == 5) {
				LSpPh.put(key, argLSpP());
			}
		} else if (PCLh.containsKey(key)) {
			vall[0] = "PCL";
			if (m == 1) vall[1] = PCLh.get(key);
			else if (m == 2 || m == 3) {
				vall[0] = "S";
				vall[1] = Svo(PCLhg(key));
				if (m == 3) vall[1] = "aPCL " + key + (String)vall[1];
			} else if (m == 4) PCLh.remove(key);
		} else if (PCLah.containsKey(key)) {
			vall[0] = "PCLa";
			if (m == 1) vall[1] = PCLah.get(key);
			else if (m == 2 || m == 3) {
				vall[0] = "S";
				vall[1] = Svo(PCLahg(key));
				if (m == 3) vall[1] = "aPCLa " + key + (String)vall[1];
			} else if (m == 4) PCLah.remove(key);
		} else if (PCRh.containsKey(key)) {
			vall[0] = "PCR";
			if (m == 1) vall[1] = PCRh.get(key);
			else if (m == 2 || m == 3) {
				vall[0] = "S";
				vall[1] = Svo(PCRhg(key));
				if (m == 3) vall[1] = "aPCR " + key + (String)vall[1];
			} else if (m == 4) PCRh.remove(key);
		} else if (PCRah.containsKey(key)) {
			vall[0] = "PCRa";
			if (m == 1) vall[1] = PCRah.get(key);
			else if (m == 2 || m == 3) {
				vall[0] = "S";
				vall[1] = Svo(PCRahg(key));
				if (m == 3) vall[1] = "aPCRa " + key + (String)vall[1];
			} else if (m == 4) PCRah.remove(key);
		} else if (TAh.containsKey(key)) {
			TA ta = (TA)TAh.get(key);
			if (m == 1) vall = nTAOa(ta);
			else if (m == 2) vall = nSOa(Svo(ta));
			else if (m == 3) vall = nSOa("aTA " + key + Svo(ta));
			else if (m == 4) {
				ta.dofin();
				TAh.remove(key);
			} else if (m == 5) {
				TAh.put(key, argTA());
			} else if (m == 6) {
				// Mode 6 stores this thread's current TA only when one exists; otherwise the entry
				// is left unchanged.
				if (this.ta != null)
					TAh.put(key, this.ta);
			}
		} else if (Rech.containsKey(key)) {
			Rec rc = (Rec)Rech.get(key);
			if (m == 1) vall = nRecOa(rc);
			else if (m == 2) vall = nSOa(Svo(rc));
			else if (m == 3) vall = nSOa("aRec " + key + Svo(rc));
			else if (m == 4) {
				rc.dofin();
				Rech.remove(key);
			} else if (m == 5) {
				Rech.put(key, argRec());
			} else if (m == 6) {
				if (rec != null)
					Rech.put(key, rec);
			}
		} else if (Shh.containsKey(key)) {
			Sh sh = (Sh)Shh.get(key);
			if (m == 1) vall = nShOa(sh);
			else if (m == 2) vall = nSOa(Svo(sh));
			else if (m == 3) vall = nSOa("aSh " + key + Svo(sh));
			else if (m == 4) {
				sh.dofin();
				Shh.remove(key);
			} else if (m == 5) {
				Shh.put(key, argSh());
			}
		} else if (Kh.containsKey(key)) {
			K k = (K)Kh.get(key);
			if (m == 1) vall = nKOa(k);
			else if (m == 2) vall = nSOa(Svo(k));
			else if (m == 3) vall = nSOa("aK " + key + Svo(k));
			else if (m == 4) {
				k.dofin();
				Kh.remove(key);
			} else if (m == 5) Kh.put(key, argK());
			else if (m == 6) {
				// As with TA, a null current K leaves the stored value in place.
				if (this.k != null)
					Kh.put(key, this.k);
			}
		} else if (Gmh.containsKey(key)) {
			// A group holds only its member text, so it can be read or listed but not removed or
			// assigned.
			String grp = (String)Gmh.get(key);
			if (m == 1) vall = nSOa(grp);
			else if (m == 2) vall = nSOa(grp);
			else if (m == 3) vall = nSOa("group " + key + "(" + grp + ")");
		} else if (Cih.containsKey(key)) {
			Ci ci = (Ci)Cih.get(key);
			if (m == 1) vall = nCiOa(ci);
			else if (m == 2) vall = nSOa(Svo(ci));
			else if (m == 3) vall = nSOa("aCi " + key + Svo(ci));
			else if (m == 4) {
				ci.dofin();
				Cih.remove(key);
			} else if (m == 5) Cih.put(key, argCi());
			else if (m == 6) {
				if (ci != null) {
					Cih.put(key, ci);
				}
			}
		} else if (FFTh.containsKey(key)) {
			FFT fft = (FFT)FFTh.get(key);
			if (m == 1) vall = nFFTOa(fft);
			else if (m == 4) FFTh.remove(key);
			else if (m == 5) FFTh.put(key, argFFT());
			else if (m == 6) {
				if (fft != null) {
					FFTh.put(key, fft);
				}
			}
		} else if (Wavh.containsKey(key)) {
			Wav wav = (Wav)Wavh.get(key);
			if (m == 1) vall = nWavOa(wav);
			else if (m == 2) vall = nSOa(Svo(wav));
			else if (m == 3) vall = nSOa("aWav " + key + Svo(wav));
			else if (m == 4) {
				wav = null;
				Wavh.remove(key);
			} else if (m == 5) Wavh.put(key, argWav());
			else if (m == 6) {
				if (wav != null) {
					Wavh.put(key, wav);
				}
			}
		} else if (Waveh.containsKey(key)) {
			Wave wave = (Wave)Waveh.get(key);
			if (m == 1) vall = nWaveOa(wave);
			else if (m == 2) vall = nSOa(Svo(wave));
			else if (m == 3) vall = nSOa("aWave " + key + Svo(wave));
			else if (m == 4) {
				wave = null;
				Waveh.remove(key);
			} else if (m == 5) Waveh.put(key, argWave());
			else if (m == 6) {
				if (wave != null) {
					Waveh.put(key, wave);
				}
			}
		} else if (Wavegraphh.containsKey(key)) {
			Wavegraph wg = (Wavegraph)Wavegraphh.get(key);
			if (m == 1) vall = nWavegraphOa(wg);
			else if (m == 2) vall = nSOa(Svo(wg));
			else if (m == 3) vall = nSOa("aWavegraph " + key + Svo(wg));
			else if (m == 4) {
				wg = null;
				Wavegraphh.remove(key);
			} else if (m == 5) Wavegraphh.put(key, argWavegraph());
			else if (m == 6) {
				if (wg != null) {
					Wavegraphh.put(key, wg);
				}
			}
		} else if (Menuh.containsKey(key)) {
			Menu mn = (Menu)Menuh.get(key);
			if (m == 1) vall = nMenuOa(mn);
			else if (m == 2) vall = nSOa(Svo(mn));
			else if (m == 3) vall = nSOa("aMenu " + key + Svo(mn));
			else if (m == 4) {
				mn.dofin();
				Menuh.remove(key);
			} else if (m == 5) Menuh.put(key, argMenu());
			else if (m == 6) {
				if (mn != null) {
					Menuh.put(key, mn);
				}
			}
		} else if (LSorth.containsKey(key)) {
			LSort sr = (LSort)LSorth.get(key);
			if (m == 1) vall = nLSortOa(sr);
			else if (m == 4) {
				LSorth.remove(key);
			} else if (m == 5) {
				LSorth.put(key, argLSort());
			} else if (m == 6) {
				if (sr != null) {
					LSorth.put(key, sr);
				}
			}
		} else if (Sch.containsKey(key)) {
			Sc sc = (Sc)Sch.get(key);
			if (m == 1) vall = nScOa(sc);
			else if (m == 2) vall = nSOa(Svo(sc));
			else if (m == 3)
				vall = nSOa("aSc " + key + " " + Svo(sc));
			else if (m == 4) Sch.remove(key);
			else if (m == 5) Sch.put(key, argSc());
			else if (m == 6) {
				if (sc != null) {
					Sch.put(key, sc);
				}
			}
		} else if (PPh.containsKey(key)) {
			PP pp = (PP)PPh.get(key);
			if (m == 1) vall = nPPOa(pp);
			else if (m == 2) vall = nSOa(Svo(pp));
			else if (m == 3)
				vall = nSOa("aPP " + key + " " + Svo(pp));
			else if (m == 4) PPh.remove(key);
			else if (m == 5) PPh.put(key, argPP());
			else if (m == 6) {
				if (pp != null) {
					PPh.put(key, pp);
				}
			}
		} else if (XYZah.containsKey(key)) {
			vall[0] = "XYZa";
			if (m == 1) vall[1] = XYZah.get(key);
			else if (m == 2 || m == 3) {
				vall[0] = "S";
				if (XYZah.isEmpty())
					tta("is Empty");
				else if (XYZah.get(key) == null)
					tta("is null");
				else if (XYZah.get(key) == "") {
					tta("is empty");
					vall[1] = "{}";
				}
				else vall[1] = Svo((XYZ[ ])XYZah.get(key));
				if (m == 3) vall[1] = "aXYZa " + key + (String)vall[1];
			} else if (m == 4) XYZah.remove(key);
			else if (m == 5 || m == 6) tta("m=5 or 6 not satisfied");
		} else if (m == 55) {
			// unknown name: define it as a new global double
			double dv = argd();
			// Mode 55 declares a name that no table holds as a new shared double. The value is
			// taken from the next argument and returned with the "d" tag.
			dh.put(key, new Double(dv));
			vall[0] = "d";
			vall[1] = new Double(dv);
		} else {
			// Not found
			vall[0] = "S";
			vall[1] = key;
		}
		return vall;
	}


} // Te
