class BCA{
    /**
     * The bytes from i up to iEnd are read with the first byte most significant.
     * For example, {0x01,0x02} gives 0x0102 = 258. Reading stops early at the end of the array.
     */
    public static int bytesBEasUINT(final byte[]bs, final int i, final int iEnd) {
        int u=bs[i]&0xff;
        for (int k=i+1; k<bs.length && k<iEnd; ++k) {
            u=(u<<8)|(bs[k]&0xff);
        }
        return u;
    }
    public static int bytesBEasINT(final byte[]bs, final int i, final int iEnd) {
        boolean isNeg=false;
        if ((bs[i]&0x80)!=0x0) { isNeg=true; }
        // The sign bit is cleared in the caller's array while reading, then the original byte is
        // put back.
        final byte first=bs[i];
        bs[i]=(byte)(first&0x7f);
        int k=bytesBEasUINT(bs, i, iEnd);
        bs[i]=first;
        if (isNeg) {
            // A set top bit means bias minus the magnitude was stored. For two bytes the bias is
            // 2^15; stored 0x7FFE gives 32766 - 32768 = -2.
            final long bias=(long)(Math.pow(2, (iEnd-i)*8-1));
            k=(int)(k-bias);
        }
        return k;
    }
    public static void ulongAsBytesBE(final long k, final byte[]bs, final int i, final int iEnd) {
        int shift=0;
        // The last byte gets the lowest 8 bits. Bytes past 8 positions from the end get shifts of
        // 64 or more, which Java reduces mod 64.
        for (int iByte=iEnd-1; iByte >= i; --iByte, shift+=8) {
            bs[iByte]=(byte)((k >> shift)&0xff);
        }
    }
    public static void uintAsBytesBE(final int k, final byte[]bs, final int i, final int iEnd) {
        ulongAsBytesBE(k, bs, i, iEnd);
    }
    public static void uintAsBytesLE(final int k, final byte[]bs, final int i, final int iEnd) {
        int shift=0;
        for (int iByte=i; iByte<iEnd; ++iByte, shift+=8) {
            bs[iByte]=(byte)((k >> shift)&0xff);
        }
    }
    public static void intAsBytesLE(final int k, final byte[]bs, final int i, final int iEnd) {
        if (k<0) {
            // The storage bytesBEasINT reads, least significant byte first, so the bias bit is set
            // in the last byte. The bias is a long, as 2^31 does not fit an int.
            final long kAbs=-(long)k;
            final long bias=(long)(Math.pow(2, (iEnd-i)*8-1));
            final int stuffable=(int)(bias-kAbs);
            uintAsBytesLE(stuffable, bs, i, iEnd);
            bs[iEnd-1]|=(byte)0x80;
        } else {
            uintAsBytesLE(k, bs, i, iEnd);
        }

    }

    public BCA() {
    }
}
