/*
 * Renders one public-transit route option. setPath stores a BusPath, and once the views are bound
 * doSomethingAfterViews writes the route's duration and walking distance into time, joins the
 * boarding and alighting stops of each bus or rail leg into station, and joins the leg names into
 * title. setPath must be called before the views are bound, because the view step reads busPath
 * without a null check.
 */
package com.obdario.wisdomstudy.fragment.map;

import android.view.View;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.utils.DateUtil;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_busroute)
public class BusRouteFragment extends BaseFragment {


    @ViewById(R.id.fragment_busroute_title)
    TextView title;
    @ViewById(R.id.fragment_busroute_station)
    TextView station;
    @ViewById(R.id.fragment_busroute_time)
    TextView time;

    BusPath busPath;

    /**
     * Both buffers gather names with a "-" after each one, and the last character is cut off
     * before the text is shown.
     */
    StringBuffer busName=new StringBuffer();
    StringBuffer busLine=new StringBuffer();
    @Override
    public void doSomethingAfterViews() {
        String s= DateUtil.getDateForMap(busPath.getDuration())+"-步行" + busPath.getWalkDistance() + "米";
        time.setText(s);

        List<BusStep> busSteps = busPath.getSteps();
        for (int i=0;i<busSteps.size();i++){
            BusStep busStep=busSteps.get(i);
                // Only the first bus line of a step is used, and a step with both a bus line and a
                // railway adds both. Example: leg A from S1 to S2, then rail R from S3 to S4,
                // gives station "S1-S2-S3-S4" and title "A-R".
                if (busStep.getBusLines().size()>0){
                    busName.append(busStep.getBusLines().get(0).getDepartureBusStation().getBusStationName()).append("-")
                            .append(busStep.getBusLines().get(0).getArrivalBusStation().getBusStationName()).append("-");
                    busLine.append(busStep.getBusLines().get(0).getBusLineName()).append("-");
                }
                if (busStep.getRailway()!=null){
                    busName.append(busStep.getRailway().getDeparturestop().getName()).append("-")
                            .append(busStep.getRailway().getArrivalstop().getName()).append("-");
                    busLine.append(busStep.getRailway().getName()).append("-");
                }
        }

        if (busName.length()>0)
        station.setText(busName.substring(0,busName.length()-1).toString());
        if (busLine.length()>0)
            title.setText(busLine.substring(0,busLine.length()-1).toString());
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingOnClick(View v) {

    }


    public void setPath(BusPath item) {
        this.busPath=item;
    }
}
