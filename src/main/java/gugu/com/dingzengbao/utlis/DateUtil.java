/*
 * Returns the number of days in a month, using the leap-year test for February.
 */
package gugu.com.dingzengbao.utlis;

public class DateUtil {

    public static int getNumberOfDays(int year,int month) {
        // Months outside 1 to 12 fall through to default and return this initial 100.
        int day = 100;

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;

            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;

            case 2:
                if(isRunYear(year)){
                    day = 29;
                }else{
                    day = 28;
                }
                break;

            default:
                break;
        }
        return day;
    }


    /**
     * 判断是不是闰年
     * @param year
     */
    private static boolean isRunYear(int year){
        // A year divisible by 4 but not by 100 is leap; a year divisible by 100 is leap only if it
        // is also divisible by 400, so 1900 is not leap and 2000 is.
        if(year%4==0 && year%100!=0){
            return true;
        }else{
            if(year%400==0){
                return true;
            }
            return false;
        }
    }


}
