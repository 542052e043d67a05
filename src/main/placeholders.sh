#!/bin/sh
# 占位内容生成脚本（正文布局与各频道数据列表缺失，用占位代替）。
# 按 IcUtil.java 中 R.layout. 名字的顺序，在输出目录下生成 aapt 的第二个资源目录：
# res 中没有的布局：*_list 为 ListView（@android:id/list），其余为显示自身名字的 TextView；
# values/arrays.xml：每个 *_list 一个 *_array，依次为该行中列表页之后各页的名字（第 i 项即第 i+1 页）。
# 用法: sh placeholders.sh IcUtil.java src/main/res 输出目录
set -e
ns='xmlns:android="http://schemas.android.com/apk/res/android" android:layout_width="match_parent" android:layout_height="match_parent"'
mkdir -p "$3/layout" "$3/values"
arr=
{
	echo '<?xml version="1.0" encoding="utf-8"?>'
	echo '<resources>'
	for name in $(grep -o 'R\.layout\.[a-z0-9_]*' "$1" | cut -d. -f3); do
		case $name in
		*_list)
			[ -z "$arr" ] || echo '	</string-array>'
			arr=${name%_list}_array
			echo "	<string-array name=\"$arr\">"
			page="<ListView $ns android:id=\"@android:id/list\" />" ;;
		*)
			[ -z "$arr" ] || echo "		<item>$name</item>"
			page="<TextView $ns android:text=\"$name\" />" ;;
		esac
		[ -f "$2/layout/$name.xml" ] || echo "$page" > "$3/layout/$name.xml"
	done
	[ -z "$arr" ] || echo '	</string-array>'
	echo '</resources>'
} > "$3/values/arrays.xml"
