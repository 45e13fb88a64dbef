/*
 * Screen that sets a device alarm. It shows the chosen source's name and takes a time from a
 * 24-hour picker. On Save it sends setAlarmClock to the application's alarmDevice, then closes at
 * once without waiting for the reply.
 */
package com.galsaza.view.alarm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galsaza.action.DeviceActions;
import com.galsaza.app.WAApplication;
import com.galsaza.audiocloud.R;
import com.galsaza.model.DeviceItem;

import java.util.Locale;

import org.teleal.cling.support.playqueue.callback.browsequeue.total.SourceItemBase;

/**
 * Sets an alarm that plays a source: the source comes as "sourcItemBase", or by name as
 * "presetalarmItem"; Save sends the alarm to WAApplication's alarmDevice.
 */
public class AlarmSettingMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting);
        SourceItemBase item = (SourceItemBase) getIntent().getSerializableExtra("sourcItemBase");
        String preset = getIntent().getStringExtra("presetalarmItem");
        // A SourceItemBase extra wins; otherwise the preset string serves as both the shown name
        // and the search URL.
        String name = item != null ? item.Name : preset;
        String searchUrl = item != null ? item.SearchUrl : preset;
        ((TextView) findViewById(R.id.valarm_source)).setText(name);
        TimePicker time = findViewById(R.id.valarm_time);
        time.setIs24HourView(true);
        findViewById(R.id.valarm_save).setOnClickListener(v -> {
            DeviceItem deviceItem = WAApplication.instance.alarmDevice;
            // Locale.US keeps ASCII digits, so 7:05 becomes "07:05:00" and the command reads
            // setAlarmClock:07:05:00:<encoded search URL>.
            String at = String.format(Locale.US, "%02d:%02d:00", time.getCurrentHour(), time.getCurrentMinute());
            DeviceActions.sendCommand(deviceItem, "setAlarmClock:" + at + ":" + DeviceActions.encode(searchUrl), new DeviceActions.ResultCallback() {
                @Override
                public void onSuccess(String body) {
                }

                @Override
                public void onFailure(Throwable error) {
                    // By now the activity has finished, so a null activity makes the toast use the
                    // application context.
                    WAApplication.instance.showToast(null, true, "Alarm not set");
                }
            });
            finish();
        });
    }
}
