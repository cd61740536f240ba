/*
 * Renders a chat transcript in a RecyclerView, one row per ChatBean, with the layout chosen by the
 * bean's message type. User rows and plain robot text rows just show the message. The other robot
 * rows reveal their content and hide a tip text only after a three-second RxJava timer that fires
 * on the main thread. The positions set is shared by all these row kinds and remembers which
 * adapter positions have been bound before, so a row scrolled back into view shows its content at
 * once instead of waiting again. Taps on a disease name in a list row are passed to the listener
 * set through setDiseaseClickListener.
 */
package com.veltenia.cropguard.ui.adapter;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.ChatBean;
import com.veltenia.cropguard.util.view.CalendarView;
import com.veltenia.cropguard.util.view.VoiceViewWithoutType;
import com.veltenia.cropguard.util.view.ZbdqItem;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Kept by reference, not copied, so edits the caller makes to this list are what the adapter
     * reads; they still need the usual notify calls.
     */
    private List<ChatBean> contentList;
    /**
     * Adapter positions that have been bound at least once. An entry is added after any
     * delayed-reveal row is bound, whether or not its timer has fired yet.
     */
    private Set<Integer> positions = new HashSet<>();


    public ChatAdapter(List<ChatBean> contentList) {
        this.contentList = contentList;
    }


    @Override
    public int getItemViewType(int position) {
        // The view type is the bean's msgType as it is, so it must equal one of the ChatBean
        // constants tested in onCreateViewHolder for a holder to be created.
        return contentList.get(position).getMsgType();
    }

    /**
     * Package-private and possibly null; the disease list click handler checks for null before
     * calling it.
     */
    DiseaseClickListener diseaseClickListener;

    public interface DiseaseClickListener {
        void click(String disease);
    }

    public DiseaseClickListener getDiseaseClickListener() {
        return diseaseClickListener;
    }

    public void setDiseaseClickListener(DiseaseClickListener diseaseClickListener) {
        this.diseaseClickListener = diseaseClickListener;
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {

        // Each ChatBean constant pairs one layout with one holder class. onBindViewHolder later
        // dispatches on the holder's class, not on viewType.
        if (viewType == ChatBean.PERSON) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_person, parent, false);
            return new ChatPersonHolder(itemView);
        } else if (viewType == ChatBean.WORD) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_robot_text, parent, false);
            return new ChatRobotWordHolder(itemView);
        } else if (viewType == ChatBean.VOICEVIEW) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_robot_voiceview, parent, false);
            return new ChatRobotVoiceHolder(itemView);
        } else if (viewType == ChatBean.DISEASE_LIST) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_robot_disease_list, parent, false);
            return new ChatRobotDiseaseListHolder(itemView);
        } else if (viewType == ChatBean.NSRL_VIEW) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_robot_nsrl, parent, false);
            return new ChatRobotNsrlHolder(itemView);
        } else if (viewType == ChatBean.TZZD_WEB_VIEW) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_robot_tzzd_web, parent, false);
            return new ChatRobotTzzdWebHolder(itemView);
        } else if (viewType == ChatBean.TZZD_IMAGE_VIEW) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_robot_tzzd_image, parent, false);
            return new ChatRobotTzzdImageHolder(itemView);
        } else if (viewType == ChatBean.TZZD_CONTAINER_VIEW) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_robot_tzzd_container, parent, false);
            return new ChatRobotTzzdContainerHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        ChatBean chatBean = contentList.get(position);
        // Holder class picks the branch; each delayed branch reads positions before it adds the
        // current position.
        if (holder instanceof ChatPersonHolder) {
            ((ChatPersonHolder) holder).textView.setText(chatBean.getMsg());
        } else if (holder instanceof ChatRobotWordHolder) {
            ((ChatRobotWordHolder) holder).textView.setText(chatBean.getMsg());
        } else if (holder instanceof ChatRobotVoiceHolder) {
            ChatRobotVoiceHolder viewHolder = (ChatRobotVoiceHolder) holder;
            VoiceViewWithoutType mVoiceView = viewHolder.voiceView;
            // Cancels a reveal still pending from this holder's earlier bind, so a recycled holder
            // will not init its voice view with the previous bean after three seconds.
            if (viewHolder.timer != null) {
                viewHolder.timer.dispose();
            }
            TextView textView = viewHolder.tip;
            // Seen before: show the voice view straight away and load the bean into it. The tip
            // stays hidden.
            if (positions.contains(position)) {
                mVoiceView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                mVoiceView.init(chatBean);
            } else {
                mVoiceView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                // First bind, for example position 5: the tip shows now, and three seconds later
                // the voice view is shown and initialised. The Disposable is kept on the holder so
                // the next bind can cancel it.
                viewHolder.timer = Observable.timer(3L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                Log.d("zhou", "thread-name: " + Thread.currentThread().getName());
                                mVoiceView.setVisibility(View.VISIBLE);
                                textView.setVisibility(View.GONE);
                                mVoiceView.init(chatBean);
                            }
                        });
            }
            // Added right away rather than in the timer, so a rebind of position 5 before the
            // three seconds pass takes the immediate branch.
            positions.add(position);
        } else if (holder instanceof ChatRobotDiseaseListHolder) {
            ChatRobotDiseaseListHolder viewHolder = (ChatRobotDiseaseListHolder) holder;
            RecyclerView recyclerView = viewHolder.recyclerView;
            TextView textView = viewHolder.tip;
            // A new inner adapter is built on every bind over this bean's disease list, using
            // MultiAdapter's default item layout; convert writes each name into R.id.name.
            MultiAdapter<String> adapter = new MultiAdapter<String>(recyclerView.getContext(), chatBean.getDiseaseList()) {
                @Override
                public void convert(MultiViewHolder multiViewHolder, String s, int position) {
                    multiViewHolder.setText(R.id.name, s);
                }
            };
            // needNotify is false, so a tap does not redraw the inner list. The reported position
            // is an adapter position, and with no header it equals the list index used to look up
            // the name.
            adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                @Override
                public void onClick(int position) {
                    if (diseaseClickListener != null) {
                        diseaseClickListener.click(chatBean.getDiseaseList().get(position));
                    }
                    Log.i("zhou", chatBean.getDiseaseList().get(position));
                }
            }, false);
            // The layout manager is set before the adapter, so MultiAdapter's attach hook sees a
            // LinearLayoutManager and installs no span lookup.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            // Same reveal rule as the voice row: content at once for a known position, otherwise
            // tip first and list after three seconds.
            if (positions.contains(position)) {
                recyclerView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                Observable.timer(3L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                recyclerView.setVisibility(View.VISIBLE);
                                textView.setVisibility(View.GONE);
                            }
                        });
            }
            positions.add(position);
        } else if (holder instanceof ChatRobotNsrlHolder) {
            ChatRobotNsrlHolder viewHolder = (ChatRobotNsrlHolder) holder;
            // The calendar is given the bean's agriTask data; visibility is then handled by the
            // same delayed-reveal rule.
            viewHolder.calendarView.setData(chatBean.getAgriTask());
            CalendarView calendarView = viewHolder.calendarView;
            TextView textView = viewHolder.tip;
            calendarView.setData(chatBean.getAgriTask());
            if (positions.contains(position)) {
                calendarView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            } else {
                calendarView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                Observable.timer(3L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                calendarView.setVisibility(View.VISIBLE);
                                textView.setVisibility(View.GONE);
                            }
                        });
            }
            positions.add(position);
        } else if (holder instanceof ChatRobotTzzdImageHolder) {
            ChatRobotTzzdImageHolder viewHolder = (ChatRobotTzzdImageHolder) holder;
            TextView textView = viewHolder.tip;
            // The image reference from the plant disease is loaded by Glide into ownImg, with the
            // request tied to the image view's context.
            String ownImg = chatBean.getPlantDisease().getOwnImg();
            Glide.with(viewHolder.ownImg.getContext()).load(ownImg).into(viewHolder.ownImg);
            // Only the seen-before case sets visibility at once; on a first bind the image is
            // shown and the tip hidden when the timer fires.
            if (positions.contains(position)) {
                viewHolder.ownImg.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            } else {
                Observable.timer(3L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                ((ChatRobotTzzdImageHolder) holder).ownImg.setVisibility(View.VISIBLE);
                                textView.setVisibility(View.GONE);
                            }
                        });
            }
            positions.add(position);
        } else if (holder instanceof ChatRobotTzzdWebHolder) {
            ChatRobotTzzdWebHolder viewHolder = (ChatRobotTzzdWebHolder) holder;
            TextView textView = viewHolder.tip;
            // Html.fromHtml turns the disease content markup into styled text, which is shown in
            // the TextView held as webView.
            Spanned html = Html.fromHtml(chatBean.getPlantDisease().getContent());
            viewHolder.webView.setText(html);
            if (positions.contains(position)) {
                viewHolder.webView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            } else {
                Observable.timer(3L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                ((ChatRobotTzzdWebHolder) holder).webView.setVisibility(View.VISIBLE);
                                textView.setVisibility(View.GONE);
                            }
                        });
            }
            positions.add(position);
        } else if (holder instanceof ChatRobotTzzdContainerHolder) {
            ChatRobotTzzdContainerHolder viewHolder = (ChatRobotTzzdContainerHolder) holder;
            TextView textView = viewHolder.tip;
            // The content string must be JSON with an object under "content". Each key becomes an
            // item title and each value, through toString, its body. For example
            // {"content":{"A":"x","B":"y"}} adds two ZbdqItem rows.
            JSONObject jsonObject = JSON.parseObject(chatBean.getPlantDisease().getContent());
            JSONObject content = jsonObject.getJSONObject("content");
            Set<Map.Entry<String, Object>> entrySet = content.entrySet();
            viewHolder.linearLayout.removeAllViews();
            for (Map.Entry<String, Object> entry : entrySet) {
                String title = entry.getKey();
                String con = entry.getValue().toString();
                ZbdqItem item = new ZbdqItem(viewHolder.linearLayout.getContext());
                item.setTitle(title);
                item.setContent(con);
                // Earlier children are cleared above, so the container holds only this bean's
                // items.
                viewHolder.linearLayout.addView(item);
            }
            // The container follows the same reveal rule; its children are rebuilt on every bind
            // before visibility is decided.
            if (positions.contains(position)) {
                viewHolder.linearLayout.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            } else {
                Observable.timer(3L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                ((ChatRobotTzzdContainerHolder) holder).linearLayout.setVisibility(View.VISIBLE);
                                textView.setVisibility(View.GONE);
                            }
                        });
            }
            positions.add(position);
        }
    }


    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * User message row; the text goes into R.id.right.
     */
    class ChatPersonHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ChatPersonHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.right);
        }
    }

    /**
     * Robot plain-text row; the text goes into R.id.left.
     */
    class ChatRobotWordHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ChatRobotWordHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.left);
        }
    }

    /**
     * Voice row. timer holds the pending reveal for the bean most recently bound here, so the next
     * bind can dispose it.
     */
    class ChatRobotVoiceHolder extends RecyclerView.ViewHolder {
        VoiceViewWithoutType voiceView;
        Disposable timer;
        TextView tip;

        public ChatRobotVoiceHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            voiceView = itemView.findViewById(R.id.voiceView);
            tip = itemView.findViewById(R.id.tip);
        }
    }

    /**
     * Each of the holders below pairs a content view with the tip TextView R.id.tip that the
     * delayed reveal hides.
     */
    class ChatRobotDiseaseListHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tip;

        public ChatRobotDiseaseListHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            tip = itemView.findViewById(R.id.tip);
        }
    }

    class ChatRobotNsrlHolder extends RecyclerView.ViewHolder {
        CalendarView calendarView;
        TextView tip;

        public ChatRobotNsrlHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            calendarView = itemView.findViewById(R.id.calendar_view);
            tip = itemView.findViewById(R.id.tip);
        }
    }

    class ChatRobotTzzdWebHolder extends RecyclerView.ViewHolder {
        TextView webView;
        TextView tip;

        public ChatRobotTzzdWebHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.webView);
            tip = itemView.findViewById(R.id.tip);
        }
    }

    class ChatRobotTzzdImageHolder extends RecyclerView.ViewHolder {
        ImageView ownImg;
        TextView tip;

        public ChatRobotTzzdImageHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ownImg = itemView.findViewById(R.id.ownImg);
            tip = itemView.findViewById(R.id.tip);
        }
    }

    class ChatRobotTzzdContainerHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView tip;

        public ChatRobotTzzdContainerHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.container);
            tip = itemView.findViewById(R.id.tip);
        }
    }
}
