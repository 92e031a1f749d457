/*
 * Supplies option record whose Comparator orders entries by Description in natural order,
 * comparing text runs as strings and digit runs as numbers.
 */
package com.mivavik.arcprint.models;

import java.math.BigInteger;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class  ClsSuppliesRequest {
    /**
     * Each find matches a run of non-digits followed by a run of digits, and either run may be
     * empty.
     */
    private static final Pattern PATTERN = Pattern.compile("(\\D*)(\\d*)");
    public String GroupID;
    public Integer SortOrder;
    public String Value;
    public String Description;

    public static Comparator<ClsSuppliesRequest> shortByName = new Comparator<ClsSuppliesRequest>() {
        @Override
        public int compare(ClsSuppliesRequest supplierReq1, ClsSuppliesRequest supplierReq2) {
            // Description must be non-null on both sides, because Pattern.matcher does not accept
            // null input.
            Matcher m1 = PATTERN.matcher(supplierReq1.Description);
            Matcher m2 = PATTERN.matcher(supplierReq2.Description);

            while (m1.find() && m2.find()) {
                Integer nonDigitCompare = m1.group(1).compareTo(m2.group(1));

                if (0 != nonDigitCompare) return nonDigitCompare;

                // A side whose digit run is empty sorts first, so "Box" comes before "Box2".
                if (m1.group(2).isEmpty()) {
                    return m2.group(2).isEmpty() ? 0 : -1;
                } else if (m2.group(2).isEmpty()) {
                    return +1;
                }

                // BigInteger keeps long digit runs from overflowing. "Paper 9" comes before "Paper
                // 10" because 9 < 10, unlike plain string order.
                Integer digitCompare = new BigInteger(m1.group(2)).compareTo(new BigInteger(m2.group(2)));
                if (0 != digitCompare) return digitCompare;
            }
            if ((m1.hitEnd()) &&( m2.hitEnd())) {
                return 0;
            } else {
                return m1.hitEnd() ? -1 : 1;
            }

        }
    };
}
