/**
 * Keeps a Rec (built from the one passed in, or null) and plots it through the shared Tu when
 * drawn; the static helpers drop the first PCR whose rec contains a point, or return the same
 * array when none does.
 */
public class PCR {
	Tu tu;
	Rec rec;
	int i = 0;
	//===================================================================
	public PCR(Tu tu1,Rec rc1 ){
		tu = tu1;
		if (rc1 != null){ rec = new Rec(rc1);}
	}
	//==================================================================
	public void draw() {
		if (rec != null) {  tu.plot(rec);}
	}

	public static PCR[] PCRardp(PCR[] ra1, dP pp){
		 for(int rx = 0; rx<ra1.length; rx++)
		{
		 // A null rec counts as no match, so such entries are skipped instead of throwing.
		 boolean containsPP = ra1[rx].rec != null && ra1[rx].rec.contains(pp);
		 if (containsPP) {
				return PCRari( ra1, rx);
		 }
		} 
		 return ra1;
		
	}
	 public static PCR[] PCRari(PCR[] sourceArray, int ix) {
		    int rsize = sourceArray.length - 1;
		    PCR[] result = new PCR[rsize];
		    for (int i = 0, j = 0; i<sourceArray.length; i++) {
		      if (i == ix) continue;
		      result[j] = sourceArray[i];
		      j++;
		    }
		    return result;
		  }

}
