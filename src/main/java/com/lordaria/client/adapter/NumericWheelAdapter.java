/*
 * Supplies a wheel with the consecutive integers from start to end as text. Values below 10 are
 * padded to two digits, and a numeric unit code chooses a suffix.
 */
package com.lordaria.client.adapter;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelAdapter
{
    
  

    // Range
    private int start;
    private int end;
    //单位
    private int unit;
    
    // Format
    private String format;

  
    public NumericWheelAdapter(Context context, int start, int end,int unit) {
        this(context, start, end, unit,null);
    }
    
    public NumericWheelAdapter(Context context, int start, int end,int unit, String format) {
        super(context);
        
        this.start = start;
        this.end = end;
        this.unit = unit;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index)
    {
        // Out-of-range indexes return null. The count is end - start + 1, so start 1 and end 31
        // give 31 items.
        if (index >= 0 && index < getItemCount()) {
            int value = start + index;
            String ret =  format != null ? String.format(format, value) : Integer.toString(value);
            // Pads single digits: with start 1, index 4 gives 5, then "05", and with unit 101
            // "05日".
            if(Integer.parseInt(ret)<10 && ret.length() < 2){
                ret = "0"+ret;
            }
            // Codes 100 to 103 append the characters for year, day, hour and minute; any other
            // code adds nothing.
            if(unit == 100){
                ret = ret +"年";
            }else if(unit == 101){
                ret = ret +"日";
            }else if(unit == 102){
                ret = ret +"时";
            }else if(unit == 103){
                ret = ret +"分";
            }
            return ret;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return end - start + 1;
    }
   
}
