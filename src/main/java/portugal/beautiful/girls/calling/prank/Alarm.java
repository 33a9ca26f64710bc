/*
 * Plain data holder for one alarm that keeps every field as a string, including the numeric ones:
 * hour, minute and the active, vibrate and volume flags. The adapter parses them with
 * Integer.parseInt, so each must hold a decimal number, and the flags are read as 1 or 0.
 */
package portugal.beautiful.girls.calling.prank;

public class Alarm {

    private String id;
    private String name;
    private String active;
    private String hour;
    private String minute;
    private String vibrate;
    private String volume;

    /**
     * Builds a new alarm with no id yet (it stays null) that always starts active with "1".
     */
    public Alarm(String name,String hour,String minute,String vibrate,String volume){
        this.name = name;
        this.hour = hour;
        this.minute = minute;
        this.vibrate = vibrate;
        this.volume = volume;
        this.active = "1";
    }
    /**
     * Empty constructor; the adapter fills every field through setters when it copies an alarm to
     * save an update.
     */
    public Alarm(){

    }

    /**
     * Full constructor for when the id and the active state are already known; active is taken as
     * given, not defaulted.
     */
    public Alarm(String id,String name,String hour,String minute,String vibrate,String volume,String active){
        this.id = id;
        this.name = name;
        this.hour = hour;
        this.minute = minute;
        this.active = active;
        this.vibrate = vibrate;
        this.volume = volume;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getVibrate() {
        return vibrate;
    }

    public void setVibrate(String vibrate) {
        this.vibrate = vibrate;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "Alarm{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", active='" + active + '\'' +
                ", hour='" + hour + '\'' +
                ", minute='" + minute + '\'' +
                ", vibrate='" + vibrate + '\'' +
                ", volume='" + volume + '\'' +
                '}';
    }
}
