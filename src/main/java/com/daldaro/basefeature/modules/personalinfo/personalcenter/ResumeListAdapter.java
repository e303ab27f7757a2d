package com.daldaro.basefeature.modules.personalinfo.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.personalinfo.editbackground.AcademicMonographActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.ContinueEducationActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.EducationBackgroundActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.GainHonorActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.PatentForInventionActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.ResearchFundActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.SocietyOfficeActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.WorkExperienceActivity;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * One resume section of EditResumeActivity: each entry shows a title and a summary line, and a tap
 * opens the section's edit page (personalinfotag 2, the entry as "map") with the request code that
 * EditResumeActivity.onActivityResult handles for the section.
 */
public class ResumeListAdapter extends CommonAdapter<HashMap> {

    private String type;

    public ResumeListAdapter(Context context, int layoutId, List<HashMap> datas, String type, String from) {
        super(context, layoutId, datas);
        this.type = type;
    }

    public void updateData(List<HashMap> datas, String type) {
        this.type = type;
        setDatas(datas);
    }

    @Override
    public void convert(CommonViewHolder holder, final HashMap item, int position) {
        String title;
        String content;
        switch (type) {
            case "EDIT_WORKEXPERIENCE":
                title = MapUtils.getString(item, "unit");
                content = join(MapUtils.getString(item, "department"), MapUtils.getString(item, "medicalTitle"), period(item));
                break;
            case "EDIT_EDUCATIONBACKGROUND":
                title = MapUtils.getString(item, "university");
                content = join(MapUtils.getString(item, "major"), MapUtils.getString(item, "education"), period(item));
                break;
            case "EDIT_CONTINUEDUCATION":
                title = MapUtils.getString(item, "organization");
                content = join(MapUtils.getString(item, "certificate"), period(item));
                break;
            case "EDIT_GETHONOR":
                title = MapUtils.getString(item, "honorName");
                content = join(MapUtils.getString(item, "awardDepartment"), MapUtils.getString(item, "awardYear"));
                break;
            case "EDIT_RESEARCHFUND":
                title = MapUtils.getString(item, "fundName");
                content = join(MapUtils.getString(item, "fundCode"), MapUtils.getString(item, "approvalTime"));
                break;
            case "EDIT_SOCICALPOSITION":
                title = MapUtils.getString(item, "organization");
                content = join(MapUtils.getString(item, "socialTitle"), period(item));
                break;
            case "EDIT_ACADEMICMONOGRAPH":
                title = MapUtils.getString(item, "opusName");
                content = join(MapUtils.getString(item, "publisher"), MapUtils.getString(item, "publicationTime"));
                break;
            default: // EDIT_PATENTFORINVENTION
                title = MapUtils.getString(item, "patentName");
                content = join(MapUtils.getString(item, "patentCode"), MapUtils.getString(item, "patentTime"));
                break;
        }
        holder.setText(R.id.tv_resume_title, title);
        holder.setText(R.id.tv_resume_content, content);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor(item);
            }
        });
    }

    private void openEditor(HashMap item) {
        Class<?> page;
        int requestCode;
        switch (type) {
            case "EDIT_WORKEXPERIENCE":
                page = WorkExperienceActivity.class;
                requestCode = 11;
                break;
            case "EDIT_EDUCATIONBACKGROUND":
                page = EducationBackgroundActivity.class;
                requestCode = 12;
                break;
            case "EDIT_CONTINUEDUCATION":
                page = ContinueEducationActivity.class;
                requestCode = 13;
                break;
            case "EDIT_GETHONOR":
                page = GainHonorActivity.class;
                requestCode = 14;
                break;
            case "EDIT_RESEARCHFUND":
                page = ResearchFundActivity.class;
                requestCode = 15;
                break;
            case "EDIT_SOCICALPOSITION":
                page = SocietyOfficeActivity.class;
                requestCode = 16;
                break;
            case "EDIT_ACADEMICMONOGRAPH":
                page = AcademicMonographActivity.class;
                requestCode = 17;
                break;
            default:
                page = PatentForInventionActivity.class;
                requestCode = 18;
                break;
        }
        Intent intent = new Intent(mContext, page);
        intent.putExtra("personalinfotag", 2);
        intent.putExtra("map", item);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    /** Start to end (or "至今" for an ongoing entry), dates cut to yyyy-MM. */
    private static String period(HashMap item) {
        String end = "1".equals(MapUtils.getString(item, "upNow")) ? "至今" : month(MapUtils.getString(item, "endTime"));
        return month(MapUtils.getString(item, "startTime")) + "-" + end;
    }

    private static String month(String time) {
        return time.length() > 7 ? time.substring(0, 7) : time;
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
