/*
 * Lets the user walk external storage from its root and pick a video to play. onCreateView parses
 * the MIME table, wires the list, the filter box and the up button, then shows the root.
 * showFolder is where the listing changes: it calls load to build the rows and keeps
 * currentFolder, the path label, the up button and the filter box in step. The click handler and
 * the up button both read currentFolder, so showFolder(root) must run before any interaction,
 * which the end of onCreateView ensures. MIME lookups on file names decide both a row's icon and
 * whether a tap plays the file.
 */
package com.video.converterandroid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.converterandroid.view.SelectVideoFileActivity;
import com.video.filelist.FileItem;
import com.video.filelist.FileListAdapter;
import com.video.filelist.FileListData;
import com.video.mimetype.FileUtils;
import com.video.mimetype.MimeTypeParser;
import com.video.mimetype.MimeTypeTable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * File manager tab: browses the folders of external storage from its root, folders first, and
 * plays a tapped video file through SelectVideoFileActivity.
 */
public final class FileManagerFragment extends Fragment {

    /**
     * Storage root; the listing never climbs above it, and the up button is disabled while it is
     * shown.
     */
    File root;
    /**
     * Folder currently listed; tapped row titles are resolved against it.
     */
    File currentFolder;
    FileListAdapter adapter;
    MimeTypeTable mimeTypes;
    EditText filterText;
    TextView folderPath;
    Button upButton;

    public static Fragment newInstance( int page, Context context ) {
        Bundle args = new Bundle();
        args.putInt( "ARG_PAGE", page );
        FileManagerFragment fragment = new FileManagerFragment();
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public final View onCreateView( LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.frag_file_manager, container, false );
        try {
            // The table is parsed before the adapter and listeners exist because load and the
            // click handler both look up types in it; a parse failure is rethrown unchecked, so
            // the fragment never runs without a table.
            mimeTypes = new MimeTypeParser().parse( getResources().getXml( R.xml.mimetypes ) );
        } catch( Exception e ) {
            throw new RuntimeException( "FileManagerFragment: can't read the MIME types", e );
        }
        adapter = new FileListAdapter( getActivity() );
        ListView listView = (ListView) view.findViewById( R.id.fileList );
        listView.setAdapter( adapter );
        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {
                // Rows carry only names, so the full file is rebuilt from currentFolder and the
                // row's title.
                File file = FileUtils.join( currentFolder, ( (FileItem) adapter.getItem( position ) ).title );
                String type = mimeTypes.getMimeType( file.getName() );
                // Folders open in place, and files play only when the table gives a video/ type;
                // any other file, including one with no extension (null type), does nothing on
                // tap. The host activity is cast to SelectVideoFileActivity, so the fragment must
                // be hosted by it.
                if( file.isDirectory() ) {
                    showFolder( file );
                } else if( type != null && type.startsWith( "video/" ) ) {
                    ( (SelectVideoFileActivity) getActivity() ).playVideo( file.getAbsolutePath() );
                }
            }
        } );
        filterText = (EditText) view.findViewById( R.id.filterText );
        filterText.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {
            }

            @Override
            public void afterTextChanged( Editable s ) {
                // Each edit reruns the adapter's filter on the whole text typed so far.
                adapter.getFilter().filter( s );
            }
        } );
        folderPath = (TextView) view.findViewById( R.id.folderPath );
        upButton = (Button) view.findViewById( R.id.btnUp );
        upButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // At the root the tap does nothing, so the listing stays within external storage.
                if( !currentFolder.equals( root ) )
                    showFolder( currentFolder.getParentFile() );
            }
        } );
        root = Environment.getExternalStorageDirectory();
        showFolder( root );
        return view;
    }

    /** Lists the folder, clearing the filter. */
    void showFolder( File folder ) {
        // Set first, since later taps and the up button resolve against it.
        currentFolder = folder;
        FileListData data = load( folder );
        // Folders come before files in one list; both adapter fields point at it so the unfiltered
        // view shows everything.
        ArrayList<FileItem> items = new ArrayList<FileItem>( data.primaryItems );
        items.addAll( data.secondaryItems );
        adapter.allItems = items;
        adapter.displayedItems = items;
        adapter.notifyDataSetChanged();
        folderPath.setText( folder.getAbsolutePath() );
        upButton.setEnabled( !folder.equals( root ) );
        // Clearing the box fires afterTextChanged, which filters the new list with an empty query
        // and so drops the previous folder's filter; it must come after the lists are swapped in.
        filterText.setText( "" );
    }

    /** Folders as primary items, files as secondary items, each sorted by name. */
    FileListData load( File folder ) {
        FileListData data = new FileListData();
        data.primaryItems = new ArrayList<FileItem>();
        data.secondaryItems = new ArrayList<FileItem>();
        // listFiles returns null for an unreadable folder or a non-folder, and then both lists
        // stay empty and an empty listing is shown.
        File[] files = folder.listFiles();
        if( files != null ) {
            for( File file : files ) {
                if( file.isDirectory() ) {
                    data.primaryItems.add( new FileItem( file.getName(), "Folder", null ) );
                } else {
                    String type = mimeTypes.getMimeType( file.getName() );
                    // Only files with a video/ type get the video icon; others get none, and a
                    // null type is shown as an empty string.
                    Drawable icon = type != null && type.startsWith( "video/" )
                            ? getResources().getDrawable( R.drawable.video_thumb ) : null;
                    data.secondaryItems.add( new FileItem( file.getName(), type == null ? "" : type, icon ) );
                }
            }
        }
        // Sorting uses FileItem's natural ordering.
        Collections.sort( data.primaryItems );
        Collections.sort( data.secondaryItems );
        data.loaded = true;
        return data;
    }
}
