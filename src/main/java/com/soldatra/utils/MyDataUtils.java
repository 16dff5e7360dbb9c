/*
 * Process-wide session state held in mutable static fields. FundManager sets token and the fields
 * of httpParams and reads them back, while bankCardInfo and fundInfo start as null.
 */
package com.soldatra.utils;

import com.soldatra.entity.Balance;
import com.soldatra.entity.BankCardInfo;
import com.soldatra.entity.HttpParams;

public class MyDataUtils {
    public static String token="";
    public static HttpParams httpParams=new HttpParams();
    public static BankCardInfo bankCardInfo;
    public static Balance fundInfo;
}
