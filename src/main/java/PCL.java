public class PCL {
	dP[] va;
	static dP[] pads;
	static double hpw;
	Tu tu;
	int i = 0;
	//===================================================================
	public PCL(Tu tu1, dP[] ppa) {
		tu = tu1;
		va = ppa;
	}
	public boolean c(dP man) {
		return dP.dPac(va, man);
	}
	//==================================================================
	public void draw() {

		int lasti = va.length - 1;
		// hpw and pads are static, so each draw overwrites them for every PCL object, even when it
		// then returns without drawing.
		hpw = tu.te.dhg("hpw");
		pads = tu.te.dPahg("pads");
		if (lasti < 1) {return;} // fewer than two points
		//. first point:
		// . if pad, then with the pen up go to it,
		// . head towards the 2nd point, move forward by hpw,
		// . then put the pen down
		if (dP.dPac(pads, va[0])) {
			tu.pd(false);
			tu.sp(va[0]);
			tu.shtw(va[1]);
			tu.fd(hpw);
			tu.pd(true);
		} else {tu.sp(va[0]);}

		// i is a field and is reset on each call; with exactly two points this loop body never
		// runs.
		i = 1;
		//loop, going to all points before last
		while (i < lasti) {
			tu.dto(va[i]);
			++i;
		}

		// . last point: if pad then
		// . distance to last point
		// . move forward stopping just before endpoint: d1 - hpw
		if (dP.dPac(pads, va[lasti])) {
			// The distance is taken before the turn.
			double d1 = tu.gdto(va[lasti]);
			tu.shtw(va[lasti]);
			// When the last segment is no longer than hpw, fd would get zero or a negative
			// distance, so sp goes to the endpoint instead.
			if (d1 - hpw > 0) {
				tu.fd(d1 - hpw);
			} else { tu.sp(va[lasti]);}

			// . otherwise: draw normal line to last point
		} else {
			tu.dto(va[lasti]);
		}

	} //end of draw
	/**
	 * Removes only the first PCL whose points contain pp; when none does, the same array comes
	 * back.
	 */
	public static PCL[] PCLardp(PCL[] ra1, dP pp){
		for(int rx = 0; rx<ra1.length; rx++)
		{
		 if (ra1[rx].c(pp) ) {
				 PCL[] ra2 = PCL.PCLari( ra1, rx);
				 return ra2;
		 }
		} // end of search loop
			return ra1;
	}
	 /**
	  * ix must index a non-empty array, or result is too short (or of negative size) and an
	  * exception is thrown.
	  */
	 public static PCL[] PCLari(PCL[] sourceArray, int ix) {
		    int rsize = sourceArray.length - 1;
		    PCL[] result = new PCL[rsize];
		    for (int i = 0, j = 0; i<sourceArray.length; i++) {
		      if (i == ix) continue;
		      result[j] = sourceArray[i];
		      j++;
		    }
		    return result;
		  }
		
} // end of PCL class
